/*
 * Defines the hell tower's client model. createBodyLayer describes a tree of named parts and
 * boxes, the constructor finds those parts again by the same names inside the baked root it
 * receives, and the per-frame method poses them before rendering draws the tree from its root.
 * Most of the geometry is rotated copies of one box: six-sided rings at 60 degree steps, groups of
 * three at 120 degrees, and twelve-segment rings around the eye group at 30 degrees. Each frame
 * the pose is reset and the eye group's rotation is set from the tower's target yaw. Then one clip
 * is applied by priority, or the idle clips if none of those three is running.
 */
package com.sellelin.defensetowerevolutionary.entity.tower.helltower.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.animation.HellTowerAnimation;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Extends the library's hierarchical model, which drives a whole tree of parts from one root. This
 * class supplies that root through the accessor at the end. It is bound to HellTower so the
 * per-frame method can read that entity's animation states and target yaw.
 */
public class HellTowerEntityModel extends HierarchicalModel<HellTower> {
    /**
     * Key under which the baked layer is found: the namespace and path as given, with layer name
     * main. The registration of createBodyLayer and the baking of the ModelPart passed to the
     * constructor must both use this exact key, or the constructor is handed a different tree.
     */
    public static final ModelLayerLocation HELL_TOWER = new ModelLayerLocation(new ResourceLocation("defensetowerevolutionary", "hell_tower"), "main");
    /**
     * Root of the whole tree. Rendering and the per-frame pose reset both start from this part, so
     * every visible box must hang below it.
     */
    private final ModelPart TheTowerofHell;
    /**
     * Handles into the lower groups, nested as in createBodyLayer: base_1, base_2, base3 and
     * pillar are children of foundation, and patr_1 to patr_3 are children of base_2. The rotated
     * copies named cube_rN are not kept as fields and move only with their parent.
     */
    private final ModelPart foundation;
    private final ModelPart base_1;
    private final ModelPart base_2;
    private final ModelPart patr_1;
    private final ModelPart patr_2;
    private final ModelPart patr_3;
    private final ModelPart base3;
    private final ModelPart pillar;
    /**
     * magma and its ten numbered children. magma_7, magma_8 and magma_9 add no boxes of their own
     * and only hold their part_N children.
     */
    private final ModelPart magma;
    private final ModelPart magma_1;
    private final ModelPart magma_2;
    private final ModelPart magma_3;
    private final ModelPart magma_4;
    private final ModelPart magma_5;
    private final ModelPart magma_6;
    private final ModelPart magma_7;
    private final ModelPart magma_7_part_1;
    private final ModelPart magma_7_part_2;
    private final ModelPart magma_8;
    private final ModelPart magma_8_part_1;
    private final ModelPart magma_8_part_2;
    private final ModelPart magma_9;
    private final ModelPart magma_9_part_1;
    private final ModelPart magma_9_part_2;
    private final ModelPart magma_9_part_3;
    private final ModelPart magma_10;
    /**
     * Eye branch: eye contains bone, bone contains core and frame, and core contains eyeball and
     * orbit. Because eye is the part turned to the target yaw each frame, every part stored from
     * here down turns with it.
     */
    private final ModelPart eye;
    private final ModelPart bone;
    private final ModelPart core;
    private final ModelPart eyeball;
    private final ModelPart orbit;
    private final ModelPart right_orbit;
    private final ModelPart right_orbit_1;
    private final ModelPart right_orbit_2;
    private final ModelPart right_under_orbit;
    private final ModelPart right_over_orbit;
    private final ModelPart left_orbit;
    private final ModelPart left_orbit_1;
    private final ModelPart left_orbit_2;
    private final ModelPart left_under_orbit;
    private final ModelPart left_over_orbit;
    private final ModelPart frame;
    private final ModelPart frame_part_1;
    private final ModelPart frame_part_2;
    private final ModelPart frame_part_3;
    private final ModelPart frame_part_4;

    /**
     * Resolves every stored part by name, each from the parent it was added to in createBodyLayer.
     * The assignments therefore go top-down: a parent field must be set before its children can be
     * read from it. Renaming or re-parenting a part in createBodyLayer needs the matching string
     * and parent changed here as well.
     */
    public HellTowerEntityModel(ModelPart root) {
        this.TheTowerofHell = root.m_171324_("TheTowerofHell");
        this.foundation = this.TheTowerofHell.m_171324_("foundation");
        this.base_1 = this.foundation.m_171324_("base_1");
        this.base_2 = this.foundation.m_171324_("base_2");
        this.patr_1 = this.base_2.m_171324_("patr_1");
        this.patr_2 = this.base_2.m_171324_("patr_2");
        this.patr_3 = this.base_2.m_171324_("patr_3");
        this.base3 = this.foundation.m_171324_("base3");
        this.pillar = this.foundation.m_171324_("pillar");
        // The magma group is read first, then magma_7, magma_8 and magma_9, because their part_N
        // children are fetched from them rather than from magma.
        this.magma = this.TheTowerofHell.m_171324_("magma");
        this.magma_1 = this.magma.m_171324_("magma_1");
        this.magma_2 = this.magma.m_171324_("magma_2");
        this.magma_3 = this.magma.m_171324_("magma_3");
        this.magma_4 = this.magma.m_171324_("magma_4");
        this.magma_5 = this.magma.m_171324_("magma_5");
        this.magma_6 = this.magma.m_171324_("magma_6");
        this.magma_7 = this.magma.m_171324_("magma_7");
        this.magma_7_part_1 = this.magma_7.m_171324_("magma_7_part_1");
        this.magma_7_part_2 = this.magma_7.m_171324_("magma_7_part_2");
        this.magma_8 = this.magma.m_171324_("magma_8");
        this.magma_8_part_1 = this.magma_8.m_171324_("magma_8_part_1");
        this.magma_8_part_2 = this.magma_8.m_171324_("magma_8_part_2");
        this.magma_9 = this.magma.m_171324_("magma_9");
        this.magma_9_part_1 = this.magma_9.m_171324_("magma_9_part_1");
        this.magma_9_part_2 = this.magma_9.m_171324_("magma_9_part_2");
        this.magma_9_part_3 = this.magma_9.m_171324_("magma_9_part_3");
        this.magma_10 = this.magma.m_171324_("magma_10");
        // This lookup stores the part that applyTargetRotation writes to on every frame. The rest
        // of the eye branch is reached through it.
        this.eye = this.TheTowerofHell.m_171324_("eye");
        this.bone = this.eye.m_171324_("bone");
        this.core = this.bone.m_171324_("core");
        this.eyeball = this.core.m_171324_("eyeball");
        this.orbit = this.core.m_171324_("orbit");
        // The orbit halves are looked up under orbit, and their four children each under their own
        // half, so right and left parts with matching names do not clash.
        this.right_orbit = this.orbit.m_171324_("right_orbit");
        this.right_orbit_1 = this.right_orbit.m_171324_("right_orbit_1");
        this.right_orbit_2 = this.right_orbit.m_171324_("right_orbit_2");
        this.right_under_orbit = this.right_orbit.m_171324_("right_under_orbit");
        this.right_over_orbit = this.right_orbit.m_171324_("right_over_orbit");
        this.left_orbit = this.orbit.m_171324_("left_orbit");
        this.left_orbit_1 = this.left_orbit.m_171324_("left_orbit_1");
        this.left_orbit_2 = this.left_orbit.m_171324_("left_orbit_2");
        this.left_under_orbit = this.left_orbit.m_171324_("left_under_orbit");
        this.left_over_orbit = this.left_orbit.m_171324_("left_over_orbit");
        this.frame = this.bone.m_171324_("frame");
        this.frame_part_1 = this.frame.m_171324_("frame_part_1");
        this.frame_part_2 = this.frame.m_171324_("frame_part_2");
        this.frame_part_3 = this.frame.m_171324_("frame_part_3");
        this.frame_part_4 = this.frame.m_171324_("frame_part_4");
    }

    /**
     * Builds the whole mesh as data. Each call adds a named child under a parent, with a list of
     * boxes (texture corner, then box origin and size) and a pose. The pose is either an offset
     * alone or an offset plus three rotation angles in radians. The angles are simple fractions of
     * pi: 2.0944 is 2π/3 (120°), 1.0472 is π/3 (60°), 1.5708 is π/2 and 0.5236 is π/6 (30°).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Root pose. Every other offset in the tree is relative to a parent, so moving this pivot
        // moves the whole tower. Groups placed further along negative Y sit higher on the tower,
        // up to the eye group at -85.6782.
        PartDefinition TheTowerofHell = partdefinition.m_171599_("TheTowerofHell", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0833F, 17.0F, 0.0833F));

        PartDefinition foundation = TheTowerofHell.m_171599_("foundation", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.1667F, -6.5F, -1.8333F));

        // First of six identical 32 by 3 by 6 planks forming a hexagon. This one is unrotated; the
        // five children below repeat it at 120°, -60°, 180°, 60° and -120° about the vertical
        // axis. Each copy's pivot and box origin are paired so the plank lands on its own side, so
        // changing one box origin means recomputing that copy's pivot too.
        PartDefinition base_1 = foundation.m_171599_("base_1", CubeListBuilder.m_171558_().m_171514_(68, 48).m_171488_(-18.0F, -3.0F, 25.4256F, 32.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 13.5F, -2.75F));

        PartDefinition cube_r1 = base_1.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(68, 48).m_171488_(-28.0F, -3.0F, -1.0F, 32.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.6699F, 0.0F, -18.0359F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r2 = base_1.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(68, 48).m_171488_(-28.0F, -3.0F, -1.0F, 32.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.6699F, 0.0F, 25.4615F, 0.0F, -1.0472F, 0.0F));

        // Unlike its siblings, this copy uses a box centred on its pivot (x -16 to 16) and raises
        // the pivot by -1.5 while the box starts at -1.5. That gives the same net height range, -3
        // to 0, as the other planks.
        PartDefinition cube_r3 = base_1.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(68, 48).m_171488_(-16.0F, -1.5F, -3.0F, 32.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -1.5F, -21.0F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r4 = base_1.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(68, 48).m_171488_(-28.0F, -3.0F, -1.0F, 32.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(23.6699F, 0.0F, 4.6769F, 0.0F, 1.0472F, 0.0F));

        PartDefinition cube_r5 = base_1.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(68, 48).m_171488_(-28.0F, -3.0F, -1.0F, 32.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-27.6699F, 0.0F, 2.7487F, 0.0F, -2.0944F, 0.0F));

        // base_2 holds no boxes. Its children patr_1, patr_2 and patr_3 use the same box, texture
        // corners and child poses. They differ only in their own pose, 0°, -120° and +120° about
        // the vertical axis, so the three blocks stand evenly spaced around the center.
        PartDefinition base_2 = foundation.m_171599_("base_2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.9167F, 12.1667F, 0.8333F));

        PartDefinition patr_1 = base_2.m_171599_("patr_1", CubeListBuilder.m_171558_().m_171514_(111, 57).m_171488_(-6.0F, -18.2638F, 8.2299F, 12.0F, 18.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0833F, 0.3333F, 1.6667F));

        // Slanted piece tilted 1.2217 rad, about 70°, about the X axis; cube_r7 below is tilted
        // 0.1745 rad, about 10°. The same two child poses repeat unchanged under patr_2 and
        // patr_3, so an edit to one set must be copied to all three to keep the blocks identical.
        PartDefinition cube_r6 = patr_1.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(5, 26).m_171488_(-15.0F, -15.0F, 1.0F, 12.0F, 15.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -13.1753F, 18.4918F, 1.2217F, 0.0F, 0.0F));

        PartDefinition cube_r7 = patr_1.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(77, 61).m_171488_(-15.0F, -17.0F, -1.0F, 12.0F, 17.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -0.4375F, 19.2147F, 0.1745F, 0.0F, 0.0F));

        PartDefinition patr_2 = base_2.m_171599_("patr_2", CubeListBuilder.m_171558_().m_171514_(111, 57).m_171488_(-6.0F, -18.2638F, 8.2299F, 12.0F, 18.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5833F, -0.6667F, -0.8333F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r8 = patr_2.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(5, 26).m_171488_(-15.0F, -15.0F, 1.0F, 12.0F, 15.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -13.1753F, 18.4918F, 1.2217F, 0.0F, 0.0F));

        PartDefinition cube_r9 = patr_2.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(77, 61).m_171488_(-15.0F, -17.0F, -1.0F, 12.0F, 17.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -0.4375F, 19.2147F, 0.1745F, 0.0F, 0.0F));

        PartDefinition patr_3 = base_2.m_171599_("patr_3", CubeListBuilder.m_171558_().m_171514_(111, 57).m_171488_(-6.0F, -18.2638F, 8.2299F, 12.0F, 18.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.6667F, 0.3333F, -0.8333F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r10 = patr_3.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(5, 26).m_171488_(-15.0F, -15.0F, 1.0F, 12.0F, 15.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -13.1753F, 18.4918F, 1.2217F, 0.0F, 0.0F));

        PartDefinition cube_r11 = patr_3.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(77, 61).m_171488_(-15.0F, -17.0F, -1.0F, 12.0F, 17.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -0.4375F, 19.2147F, 0.1745F, 0.0F, 0.0F));

        // No boxes are added here and the offset is zero, so this part draws nothing. It exists
        // only as a named node that the constructor looks up.
        PartDefinition base3 = foundation.m_171599_("base3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Single flat slab, 50 by 2 by 45, offset 16.5 along +Y from the foundation pivot. That is
        // further toward the bottom of the tower than any other foundation piece.
        PartDefinition pillar = foundation.m_171599_("pillar", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-25.0F, -5.1F, -22.0F, 50.0F, 2.0F, 45.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.5F, 16.5F, 0.25F));

        // Group for the stacked magma rings. It adds no boxes, and its own offset is a small
        // centering correction applied to all ten children.
        PartDefinition magma = TheTowerofHell.m_171599_("magma", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.3333F, -0.5F, -0.0833F));

        // Hexagonal ring of six 18-wide boxes. The unrotated box's outer face lies at z -15.5885,
        // which is 9·√3, the apothem of a regular hexagon with side 18 (18·√3/2). The five copies
        // at 60° steps then meet edge to edge and close the ring.
        PartDefinition magma_1 = magma.m_171599_("magma_1", CubeListBuilder.m_171558_().m_171514_(30, 71).m_171488_(-9.0F, -2.0F, -15.5885F, 18.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, 1.5F, -0.6615F));

        PartDefinition cube_r12 = magma_1.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(30, 71).m_171488_(-14.0F, -2.0F, -1.0F, 18.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.134F, 0.0F, -11.6244F, 0.0F, 1.0472F, 0.0F));

        // Trace of the 180° copy: its box spans z -2 to 4 about a pivot at z 13.5884. Rotating by
        // π flips that to -4 to 2, so the box covers z 9.5884 to 15.5884, the mirror of the
        // unrotated box at -15.5885 to -9.5885.
        PartDefinition cube_r13 = magma_1.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(30, 71).m_171488_(-9.0F, -2.0F, -2.0F, 18.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 13.5884F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r14 = magma_1.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(30, 71).m_171488_(-14.0F, -2.0F, -1.0F, 18.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.134F, 0.0F, 11.6243F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r15 = magma_1.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(30, 71).m_171488_(-14.0F, -2.0F, -1.0F, 18.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(15.134F, 0.0F, -2.9641F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r16 = magma_1.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(30, 71).m_171488_(-14.0F, -2.0F, -1.0F, 18.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.134F, 0.0F, 2.9641F, 0.0F, 2.0944F, 0.0F));

        // Second ring, built the same way with 12-wide boxes: z -10.3923 is 6·√3, the apothem for
        // side 12. cube_r17 and cube_r21 shift their box by 2 in y (-16 instead of -18) and raise
        // their pivot by -2. The net height still runs -18 to 18, like the other copies.
        PartDefinition magma_2 = magma.m_171599_("magma_2", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-6.0F, -18.0F, -10.3923F, 12.0F, 36.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, -12.5F, -0.8286F));

        PartDefinition cube_r17 = magma_2.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-8.0F, -16.0F, -2.0F, 12.0F, 36.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.268F, -2.0F, -2.4641F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r18 = magma_2.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-6.0F, -18.0F, -2.0F, 12.0F, 36.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 8.3923F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r19 = magma_2.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-6.0F, -18.0F, -2.0F, 12.0F, 36.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.2679F, 0.0F, -4.1962F, 0.0F, 1.0472F, 0.0F));

        PartDefinition cube_r20 = magma_2.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-6.0F, -18.0F, -2.0F, 12.0F, 36.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.2679F, 0.0F, 4.1962F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r21 = magma_2.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-8.0F, -16.0F, -2.0F, 12.0F, 36.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.2679F, -2.0F, 5.9282F, 0.0F, -2.0944F, 0.0F));

        // Ring of six flat sheets: a depth of 0 makes each box a single 8 by 21 plane. z -6.9282
        // is 4·√3, the apothem of a hexagon with side 8, so the planes meet at their edges.
        PartDefinition magma_3 = magma.m_171599_("magma_3", CubeListBuilder.m_171558_().m_171514_(146, 0).m_171488_(-4.0F, -10.5F, -6.9282F, 8.0F, 21.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -41.0F, -0.8465F));

        // The box and pivot heights differ from the siblings but cancel out: box y -38 plus pose y
        // 27.5 gives -10.5, the same top as the unrotated sheet. Many copies below use this
        // pattern, so moving a pivot vertically needs the box origin shifted by the opposite
        // amount to keep the copies level.
        PartDefinition cube_r22 = magma_3.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(146, 0).m_171488_(-4.0F, -38.0F, -1.0F, 8.0F, 21.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.134F, 27.5F, -2.9641F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r23 = magma_3.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(146, 0).m_171488_(-4.0F, -10.5F, 0.0F, 8.0F, 21.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 6.9282F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r24 = magma_3.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(146, 0).m_171488_(-4.0F, -10.5F, 0.0F, 8.0F, 21.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 0.0F, -3.4641F, 0.0F, 1.0472F, 0.0F));

        PartDefinition cube_r25 = magma_3.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(146, 0).m_171488_(-4.0F, -10.5F, 0.0F, 8.0F, 21.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 0.0F, 3.4641F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r26 = magma_3.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(146, 0).m_171488_(-4.0F, -38.0F, -1.0F, 8.0F, 21.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.134F, 27.5F, 2.9641F, 0.0F, -2.0944F, 0.0F));

        // Thin 12 by 2 by 4 ring. The unrotated box spans z 6.3923 to 10.3923, ending on 6·√3, the
        // same hexagon size as magma_2. cube_r28 and cube_r29 pair box y -39 with pose y 38, so
        // they land at -1 like the rest.
        PartDefinition magma_4 = magma.m_171599_("magma_4", CubeListBuilder.m_171558_().m_171514_(149, 37).m_171488_(-6.0F, -1.0F, 6.3923F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, -52.5F, -0.8286F));

        PartDefinition cube_r27 = magma_4.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(149, 37).m_171488_(-6.0F, -1.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.2679F, 0.0F, -4.1962F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r28 = magma_4.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(149, 37).m_171488_(-8.0F, -39.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.268F, 38.0F, -2.4641F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r29 = magma_4.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(149, 37).m_171488_(-8.0F, -39.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.2679F, 38.0F, 5.9282F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r30 = magma_4.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(149, 37).m_171488_(-6.0F, -1.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -8.3923F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r31 = magma_4.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(149, 37).m_171488_(-6.0F, -1.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.2679F, 0.0F, 4.1962F, 0.0F, 1.0472F, 0.0F));

        // Ring of six 21 by 11 by 13 blocks. The unrotated box ends at z 18.1865, which is
        // 10.5·√3, the apothem for side 21.
        PartDefinition magma_5 = magma.m_171599_("magma_5", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-10.5F, -5.5F, 5.1865F, 21.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, -58.0F, -0.6671F));

        PartDefinition cube_r32 = magma_5.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-10.5F, -5.5F, -6.5F, 21.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.1208F, 0.0F, -5.8433F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r33 = magma_5.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-10.5F, -5.5F, -6.5F, 21.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.1208F, 0.0F, -5.8433F, 0.0F, -2.0944F, 0.0F));

        // Same net height as its siblings: box y -38 with pose y 32.5 gives -5.5. Its x and z box
        // origins also differ from the other copies and are balanced by its own pivot.
        PartDefinition cube_r34 = magma_5.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-17.0F, -38.0F, -6.0F, 21.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.4378F, 32.5F, 11.2224F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r35 = magma_5.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-10.5F, -5.5F, -6.5F, 21.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -11.6865F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r36 = magma_5.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-10.5F, -5.5F, -6.5F, 21.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.1208F, 0.0F, 5.8433F, 0.0F, 1.0472F, 0.0F));

        // Ring of six thin 23 by 9 by 2 panels; z -19.9186 is 11.5·√3, the apothem for side 23.
        // cube_r37 and cube_r41 reach the shared height through box y -46.25 and pose y 41.75,
        // which net to -4.5.
        PartDefinition magma_6 = magma.m_171599_("magma_6", CubeListBuilder.m_171558_().m_171514_(33, 84).m_171488_(-11.5F, -4.5F, -19.9186F, 23.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.116F, -58.0F, -0.8991F));

        PartDefinition cube_r37 = magma_6.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(33, 84).m_171488_(-19.0F, -46.25F, -2.0F, 23.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(19.2679F, 41.75F, -2.4641F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r38 = magma_6.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(33, 84).m_171488_(-11.5F, -4.5F, -1.0F, 23.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 18.9186F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r39 = magma_6.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(33, 84).m_171488_(-11.5F, -4.5F, -1.0F, 23.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.384F, 0.0F, -9.4593F, 0.0F, 1.0472F, 0.0F));

        PartDefinition cube_r40 = magma_6.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(33, 84).m_171488_(-11.5F, -4.5F, -1.0F, 23.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.384F, 0.0F, 9.4593F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r41 = magma_6.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(33, 84).m_171488_(-19.0F, -46.25F, -2.0F, 23.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.7679F, 41.75F, 15.4545F, 0.0F, -2.0944F, 0.0F));

        // Empty pivot for two sub-rings. It adds no boxes, so its offset only moves magma_7_part_1
        // and magma_7_part_2 together. Those two share the offset (2, 1) and differ by ±0.375 in
        // z.
        PartDefinition magma_7 = magma.m_171599_("magma_7", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.25F, -68.5F, -0.4356F));

        // Ring of six 12 by 2 by 4 bars: this unrotated box plus five rotated copies. cube_r42 and
        // cube_r46 use box y -34 with pose y 35, which nets to 1, the same as this box.
        PartDefinition magma_7_part_1 = magma_7.m_171599_("magma_7_part_1", CubeListBuilder.m_171558_().m_171514_(64, 98).m_171488_(-8.134F, 1.0F, -10.6243F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 1.0F, 0.375F));

        PartDefinition cube_r42 = magma_7_part_1.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(64, 98).m_171488_(-8.0F, -34.0F, -1.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0F, 35.0F, -3.1962F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r43 = magma_7_part_1.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(64, 98).m_171488_(-6.0F, -1.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.134F, 2.0F, 8.1603F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r44 = magma_7_part_1.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(64, 98).m_171488_(-6.0F, -1.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.4019F, 2.0F, -4.4282F, 0.0F, 1.0472F, 0.0F));

        PartDefinition cube_r45 = magma_7_part_1.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(64, 98).m_171488_(-6.0F, -1.0F, -2.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.4019F, 2.0F, 3.9641F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r46 = magma_7_part_1.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(64, 98).m_171488_(-8.0F, -34.0F, -1.0F, 12.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 35.0F, 6.1962F, 0.0F, -2.0944F, 0.0F));

        // Six 10 by 4 by 4 bars built a different way. Two unrotated boxes on opposite sides are
        // added directly to the part, and four copies cover the other sides, two at -60° and two
        // at -120°. Two per angle is enough because a bar and the one opposite it share an
        // orientation.
        PartDefinition magma_7_part_2 = magma_7.m_171599_("magma_7_part_2", CubeListBuilder.m_171558_().m_171514_(34, 97).m_171488_(-7.134F, 0.0F, -8.1602F, 10.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(34, 97).m_171488_(-7.134F, 0.0F, 5.1603F, 10.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 1.0F, -0.375F));

        PartDefinition cube_r47 = magma_7_part_2.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(34, 97).m_171488_(-6.0F, -32.0F, -1.0F, 10.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, 32.0F, 5.1962F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r48 = magma_7_part_2.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(34, 97).m_171488_(-6.0F, -32.0F, -1.0F, 10.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 32.0F, -2.4641F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r49 = magma_7_part_2.m_171599_("cube_r49", CubeListBuilder.m_171558_().m_171514_(34, 97).m_171488_(-6.0F, -32.0F, -1.0F, 10.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.5359F, 32.0F, -1.4641F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r50 = magma_7_part_2.m_171599_("cube_r50", CubeListBuilder.m_171558_().m_171514_(34, 97).m_171488_(-6.0F, -32.0F, -1.0F, 10.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.5359F, 32.0F, 4.1962F, 0.0F, -1.0472F, 0.0F));

        // Same layout as magma_7 with smaller bars, around an empty pivot: part_1 is offset -3.125
        // and part_2 +3.125 in z. Each has two direct boxes and four copies alternating between
        // -60° and -120°.
        PartDefinition magma_8 = magma.m_171599_("magma_8", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.25F, -71.5F, -0.1857F));

        PartDefinition magma_8_part_1 = magma_8.m_171599_("magma_8_part_1", CubeListBuilder.m_171558_().m_171514_(50, 108).m_171488_(-4.134F, 2.0F, -2.6962F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(50, 108).m_171488_(-4.134F, 2.0F, 8.1603F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -3.125F));

        PartDefinition cube_r51 = magma_8_part_1.m_171599_("cube_r51", CubeListBuilder.m_171558_().m_171514_(50, 108).m_171488_(-4.0F, -33.0F, 0.0F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 35.0F, 0.2679F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r52 = magma_8_part_1.m_171599_("cube_r52", CubeListBuilder.m_171558_().m_171514_(50, 108).m_171488_(-4.0F, -33.0F, -1.0F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.2679F, 35.0F, 0.2679F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r53 = magma_8_part_1.m_171599_("cube_r53", CubeListBuilder.m_171558_().m_171514_(50, 108).m_171488_(-4.0F, -33.0F, -1.0F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.2679F, 35.0F, 6.1962F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r54 = magma_8_part_1.m_171599_("cube_r54", CubeListBuilder.m_171558_().m_171514_(50, 108).m_171488_(-4.0F, -33.0F, 0.0F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 35.0F, 6.1962F, 0.0F, -2.0944F, 0.0F));

        PartDefinition magma_8_part_2 = magma_8.m_171599_("magma_8_part_2", CubeListBuilder.m_171558_().m_171514_(34, 107).m_171488_(-3.134F, 1.0F, -8.1603F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(34, 107).m_171488_(-3.134F, 1.0F, 1.2321F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 3.125F));

        PartDefinition cube_r55 = magma_8_part_2.m_171599_("cube_r55", CubeListBuilder.m_171558_().m_171514_(34, 107).m_171488_(-2.0F, -31.0F, -1.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, 32.0F, -1.7321F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r56 = magma_8_part_2.m_171599_("cube_r56", CubeListBuilder.m_171558_().m_171514_(34, 107).m_171488_(-2.0F, -31.0F, -1.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 32.0F, -5.9282F, 0.0F, -1.0472F, 0.0F));

        PartDefinition cube_r57 = magma_8_part_2.m_171599_("cube_r57", CubeListBuilder.m_171558_().m_171514_(34, 107).m_171488_(-2.0F, -31.0F, 0.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.2679F, 32.0F, -5.9282F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r58 = magma_8_part_2.m_171599_("cube_r58", CubeListBuilder.m_171558_().m_171514_(34, 107).m_171488_(-2.0F, -31.0F, 0.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.2679F, 32.0F, -1.7321F, 0.0F, -1.0472F, 0.0F));

        // Three-way group: magma_9_part_1 is unrotated, and part_2 and part_3 are turned -120° and
        // +120°, so three arms stand 120° apart. Their four-box lists use the same sizes and
        // texture corners. part_1 instead puts its boxes further out in z (-24.2092 rather than
        // -6.6749) and keeps its pivot near the center, while the other two move their pivots
        // outward.
        PartDefinition magma_9 = magma.m_171599_("magma_9", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0404F, -57.0236F, -0.6616F));

        // Four boxes stacked into one arm, with texture corners (54, 109), (0, 111), (29, 114) and
        // (135, 112). part_2 and part_3 repeat this list with only the z origins changed.
        PartDefinition magma_9_part_1 = magma_9.m_171599_("magma_9_part_1", CubeListBuilder.m_171558_().m_171514_(54, 109).m_171488_(-4.0F, -7.9116F, -24.2092F, 8.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 111).m_171488_(-4.0F, -4.9116F, -24.2092F, 8.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(29, 114).m_171488_(-3.5F, -7.4116F, -24.4592F, 7.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(135, 112).m_171488_(-3.5F, -8.1616F, -23.9592F, 7.0F, 1.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0404F, 0.0F, -0.9384F));

        // Tilted slab: -0.2618 rad is -π/12, a 15° tilt about the X axis. The other child here and
        // both children of each other arm use the same tilt.
        PartDefinition cube_r59 = magma_9_part_1.m_171599_("cube_r59", CubeListBuilder.m_171558_().m_171514_(202, 107).m_171488_(-3.5F, -0.5F, -10.0F, 7.0F, 1.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 8.488F, -14.0783F, -0.2618F, 0.0F, 0.0F));

        PartDefinition cube_r60 = magma_9_part_1.m_171599_("cube_r60", CubeListBuilder.m_171558_().m_171514_(98, 98).m_171488_(-5.0F, 5.0F, -4.0F, 8.0F, 6.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -3.5015F, -17.4985F, -0.2618F, 0.0F, 0.0F));

        // The pivot (16.4596, 0, 9.2774) and the -120° turn move this arm to its third of the
        // circle. part_3 mirrors it with x -16.4192 and +120°.
        PartDefinition magma_9_part_2 = magma_9.m_171599_("magma_9_part_2", CubeListBuilder.m_171558_().m_171514_(54, 109).m_171488_(-4.0F, -7.9116F, -6.6749F, 8.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 111).m_171488_(-4.0F, -4.9116F, -6.6749F, 8.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(29, 114).m_171488_(-3.5F, -7.4116F, -6.9249F, 7.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(135, 112).m_171488_(-3.5F, -8.1616F, -6.4249F, 7.0F, 1.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(16.4596F, 0.0F, 9.2774F, 0.0F, -2.0944F, 0.0F));

        PartDefinition cube_r61 = magma_9_part_2.m_171599_("cube_r61", CubeListBuilder.m_171558_().m_171514_(202, 107).m_171488_(-6.0F, 4.0F, -4.0F, 7.0F, 1.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, 2.5884F, -1.1749F, -0.2618F, 0.0F, 0.0F));

        PartDefinition cube_r62 = magma_9_part_2.m_171599_("cube_r62", CubeListBuilder.m_171558_().m_171514_(98, 98).m_171488_(-5.0F, 5.0F, -4.0F, 8.0F, 6.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -3.5015F, 0.0358F, -0.2618F, 0.0F, 0.0F));

        PartDefinition magma_9_part_3 = magma_9.m_171599_("magma_9_part_3", CubeListBuilder.m_171558_().m_171514_(54, 109).m_171488_(-4.0F, -7.9116F, -6.6749F, 8.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)).m_171514_(0, 111).m_171488_(-4.0F, -4.9116F, -6.6749F, 8.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)).m_171514_(29, 114).m_171488_(-3.5F, -7.4116F, -6.9249F, 7.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(135, 112).m_171488_(-3.5F, -8.1616F, -6.4249F, 7.0F, 1.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.4192F, 0.0F, 9.1953F, 0.0F, 2.0944F, 0.0F));

        PartDefinition cube_r63 = magma_9_part_3.m_171599_("cube_r63", CubeListBuilder.m_171558_().m_171514_(202, 107).m_171488_(-6.0F, 4.0F, -4.0F, 7.0F, 1.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, 2.5884F, -1.1749F, -0.2618F, 0.0F, 0.0F));

        PartDefinition cube_r64 = magma_9_part_3.m_171599_("cube_r64", CubeListBuilder.m_171558_().m_171514_(98, 98).m_171488_(-5.0F, 5.0F, -4.0F, 8.0F, 6.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -3.5015F, 0.0358F, -0.2618F, 0.0F, 0.0F));

        // Single horizontal sheet: a height of 0 makes it a flat 10 by 9 plane, placed between the
        // magma_7 and magma_8 levels at -70.25.
        PartDefinition magma_10 = magma.m_171599_("magma_10", CubeListBuilder.m_171558_().m_171514_(137, 22).m_171488_(-5.0F, 0.0F, -4.5F, 10.0F, 0.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.25F, -70.25F, 0.0F));

        // Top group and the only part whose rotation is written in code. applyTargetRotation sets
        // it every frame. It adds no boxes, so the turn shows only through bone and its
        // descendants.
        PartDefinition eye = TheTowerofHell.m_171599_("eye", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.3513F, -85.6782F, -0.0654F));

        // Fixed quarter turn (-π/2 about the vertical axis) between eye and everything inside it.
        // The yaw written to eye is therefore applied to contents already turned 90°. On the way
        // down to the frame rings, core and frame add no offset or rotation.
        PartDefinition bone = eye.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));

        PartDefinition core = bone.m_171599_("core", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Three upright boxes: two 2 by 10 by 1 slats at z 1 and z -2 on either side of a taller 2
        // by 14 by 2 bar at z -1 to 1. The part is offset 0.9282 in y and -0.0359 in z from the
        // core origin.
        PartDefinition eyeball = core.m_171599_("eyeball", CubeListBuilder.m_171558_().m_171514_(17, 11).m_171488_(-1.0F, -6.0F, 1.0F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(17, 11).m_171488_(-1.0F, -6.0F, -2.0F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(24, 9).m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.9282F, -0.0359F));

        // Pivot for the two orbit halves, shifted -0.5 in x so every orbit box ends centred on x
        // 0. For example, right_orbit_1's 0.5 offset and -1.5 to 1.5 box give -1.5 to 1.5 overall,
        // and the under and over boxes at -1 to 2 with no offset do the same.
        PartDefinition orbit = core.m_171599_("orbit", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.5F, 0.0F, 0.0F));

        // The pivot sits 14.9282 along +Y, the radius used by frame_part_1's ring. right_orbit_1
        // and right_orbit_2 step back by -15, so their boxes stay near the core, while any
        // rotation of right_orbit swings them about that distant point.
        PartDefinition right_orbit = orbit.m_171599_("right_orbit", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 14.9282F, 0.9641F));

        PartDefinition right_orbit_1 = right_orbit.m_171599_("right_orbit_1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, 5.0F, -0.5F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-1.5F, -7.0F, -0.5F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, -15.0F, 0.5F));

        PartDefinition right_orbit_2 = right_orbit.m_171599_("right_orbit_2", CubeListBuilder.m_171558_().m_171514_(34, 12).m_171488_(-1.5F, -5.0F, -0.5F, 3.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, -15.0F, 1.5F));

        // No offset, so these boxes hang straight from the pivot at 14.9282. Box y -8 puts this
        // one at net 6.9282 to 8.9282, and right_over_orbit's -24 puts that one at -9.0718 to
        // -7.0718, one on each side of the core origin.
        PartDefinition right_under_orbit = right_orbit.m_171599_("right_under_orbit", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -8.0F, -1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition right_over_orbit = right_orbit.m_171599_("right_over_orbit", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -24.0F, -1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mirror of right_orbit in z, with the same boxes. right_orbit_1 nets to z 1.4641 and
        // left_orbit_1 to -1.5359; the orbit_2 parts net to 2.4641 and -2.5359. Both pairs centre
        // on -0.0359, the eyeball's z offset.
        PartDefinition left_orbit = orbit.m_171599_("left_orbit", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 14.9282F, -0.0359F));

        PartDefinition left_orbit_1 = left_orbit.m_171599_("left_orbit_1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, 5.0F, -0.5F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-1.5F, -7.0F, -0.5F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, -15.0F, -1.5F));

        PartDefinition left_orbit_2 = left_orbit.m_171599_("left_orbit_2", CubeListBuilder.m_171558_().m_171514_(34, 12).m_171488_(-1.5F, -5.0F, -0.5F, 3.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, -15.0F, -2.5F));

        PartDefinition left_under_orbit = left_orbit.m_171599_("left_under_orbit", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -8.0F, -1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition left_over_orbit = left_orbit.m_171599_("left_over_orbit", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -24.0F, -1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Holds four rings of twelve segments each around the eye. frame itself has no boxes and
        // no offset, so its children are placed directly in bone's space.
        PartDefinition frame = bone.m_171599_("frame", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Outer ring: this 4 by 3 by 8 segment covers y 11.9282 to 14.9282, and eleven children
        // repeat it every 30° about the X axis. Each child's pivot lies on a circle of radius
        // 14.9282 in the Y-Z plane. For example, cube_r65 at 30° sits at y 14.9282·cos 30° =
        // 12.9282 and z 14.9282·sin 30° = 7.4641.
        PartDefinition frame_part_1 = frame.m_171599_("frame_part_1", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, 11.9282F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 0.5236 rad (30°) turn about X matches the pivot's angle on the circle, so the box's
        // local y -3 to 0 runs inward along the radius, just as the unrotated segment does.
        PartDefinition cube_r65 = frame_part_1.m_171599_("cube_r65", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.9282F, 7.4641F, 0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r66 = frame_part_1.m_171599_("cube_r66", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -2.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.9641F, 12.0622F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r67 = frame_part_1.m_171599_("cube_r67", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 14.9282F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r68 = frame_part_1.m_171599_("cube_r68", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.4641F, 12.9282F, 2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r69 = frame_part_1.m_171599_("cube_r69", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -12.9282F, 7.4641F, 2.618F, 0.0F, 0.0F));

        PartDefinition cube_r70 = frame_part_1.m_171599_("cube_r70", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.9282F, 0.0F, 3.1416F, 0.0F, 0.0F));

        PartDefinition cube_r71 = frame_part_1.m_171599_("cube_r71", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -12.9282F, -7.4641F, -2.618F, 0.0F, 0.0F));

        PartDefinition cube_r72 = frame_part_1.m_171599_("cube_r72", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.4641F, -12.9282F, -2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r73 = frame_part_1.m_171599_("cube_r73", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -14.9282F, -1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r74 = frame_part_1.m_171599_("cube_r74", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 7.4641F, -12.9282F, -1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r75 = frame_part_1.m_171599_("cube_r75", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.0F, -3.0F, -4.0F, 4.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.9282F, -7.4641F, -0.5236F, 0.0F, 0.0F));

        // Second ring of twelve thinner 4 by 1 by 6 segments, spaced every 30° like frame_part_1.
        // The whole part is offset 4 in y, so its child pivots are given relative to that shifted
        // origin, not to frame's.
        PartDefinition frame_part_2 = frame.m_171599_("frame_part_2", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, 6.1962F, -3.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 4.0F, 0.0F));

        PartDefinition cube_r76 = frame_part_2.m_171599_("cube_r76", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.1962F, 6.4641F, 0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r77 = frame_part_2.m_171599_("cube_r77", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, 0.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.2321F, 9.3301F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r78 = frame_part_2.m_171599_("cube_r78", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.0F, 11.1961F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r79 = frame_part_2.m_171599_("cube_r79", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -10.4641F, 9.1961F, 2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r80 = frame_part_2.m_171599_("cube_r80", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.1962F, 4.7321F, 2.618F, 0.0F, 0.0F));

        PartDefinition cube_r81 = frame_part_2.m_171599_("cube_r81", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -15.1962F, -1.0F, 3.1416F, 0.0F, 0.0F));

        PartDefinition cube_r82 = frame_part_2.m_171599_("cube_r82", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -13.1962F, -6.4641F, -2.618F, 0.0F, 0.0F));

        PartDefinition cube_r83 = frame_part_2.m_171599_("cube_r83", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -8.7321F, -10.1962F, -2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r84 = frame_part_2.m_171599_("cube_r84", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.0F, -11.1962F, -1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r85 = frame_part_2.m_171599_("cube_r85", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.4641F, -9.1962F, -1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r86 = frame_part_2.m_171599_("cube_r86", CubeListBuilder.m_171558_().m_171514_(12, 1).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.1962F, -4.7321F, -0.5236F, 0.0F, 0.0F));

        // Third ring, using exactly the pivots and angles of frame_part_1 one for one, but with
        // narrower 2-wide boxes starting 3 units further in. The box starts are y -6 instead of -3
        // for the copies, and 8.9282 instead of 11.9282 for this one. This forms a band just
        // inside the outer ring; changing a pose in one of the two rings without the other pulls
        // them apart.
        PartDefinition frame_part_3 = frame.m_171599_("frame_part_3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, 8.9282F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cube_r87 = frame_part_3.m_171599_("cube_r87", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.9282F, 7.4641F, 0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r88 = frame_part_3.m_171599_("cube_r88", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -5.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.9641F, 12.0622F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r89 = frame_part_3.m_171599_("cube_r89", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 14.9282F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r90 = frame_part_3.m_171599_("cube_r90", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.4641F, 12.9282F, 2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r91 = frame_part_3.m_171599_("cube_r91", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -12.9282F, 7.4641F, 2.618F, 0.0F, 0.0F));

        PartDefinition cube_r92 = frame_part_3.m_171599_("cube_r92", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.9282F, 0.0F, 3.1416F, 0.0F, 0.0F));

        PartDefinition cube_r93 = frame_part_3.m_171599_("cube_r93", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -12.9282F, -7.4641F, -2.618F, 0.0F, 0.0F));

        PartDefinition cube_r94 = frame_part_3.m_171599_("cube_r94", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.4641F, -12.9282F, -2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r95 = frame_part_3.m_171599_("cube_r95", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -14.9282F, -1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r96 = frame_part_3.m_171599_("cube_r96", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 7.4641F, -12.9282F, -1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r97 = frame_part_3.m_171599_("cube_r97", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -6.0F, -4.0F, 2.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.9282F, -7.4641F, -0.5236F, 0.0F, 0.0F));

        // Fourth ring of twelve flat sheets: zero width in x makes each box an 11 by 6 plane in
        // the Y-Z plane, spaced every 30° about the X axis like the other rings.
        PartDefinition frame_part_4 = frame.m_171599_("frame_part_4", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -0.8038F, -3.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cube_r98 = frame_part_4.m_171599_("cube_r98", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.1962F, 6.4641F, 0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r99 = frame_part_4.m_171599_("cube_r99", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -11.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.2321F, 9.3301F, 1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r100 = frame_part_4.m_171599_("cube_r100", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, 11.1961F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r101 = frame_part_4.m_171599_("cube_r101", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.4641F, 9.1961F, 2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r102 = frame_part_4.m_171599_("cube_r102", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -10.1962F, 4.7321F, 2.618F, 0.0F, 0.0F));

        PartDefinition cube_r103 = frame_part_4.m_171599_("cube_r103", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1962F, -1.0F, 3.1416F, 0.0F, 0.0F));

        PartDefinition cube_r104 = frame_part_4.m_171599_("cube_r104", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -9.1962F, -6.4641F, -2.618F, 0.0F, 0.0F));

        PartDefinition cube_r105 = frame_part_4.m_171599_("cube_r105", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -4.7321F, -10.1962F, -2.0944F, 0.0F, 0.0F));

        PartDefinition cube_r106 = frame_part_4.m_171599_("cube_r106", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, -11.1962F, -1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r107 = frame_part_4.m_171599_("cube_r107", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.4641F, -9.1962F, -1.0472F, 0.0F, 0.0F));

        PartDefinition cube_r108 = frame_part_4.m_171599_("cube_r108", CubeListBuilder.m_171558_().m_171514_(32, -6).m_171488_(0.0F, -12.0F, -4.0F, 0.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.1962F, -4.7321F, -0.5236F, 0.0F, 0.0F));

        // Bakes the mesh with a 256 by 128 texture area. Worked limit: cube_r59's corner (202,
        // 107) with a 7 by 1 by 20 box unwraps to 2·(20 + 7) = 54 columns and 20 + 1 = 21 rows.
        // That ends exactly at 256 and 128, so that box cannot grow without enlarging the texture.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    /**
     * Per-frame pose setup. First every part returns to its baked pose, then the eye yaw is
     * written, then at most one of the spawn, death or attack clips is applied. The idle clips run
     * only when none of those three is running. limbSwing, limbSwingAmount, netHeadYaw and
     * headPitch are not read; only ageInTicks is passed on as clip time.
     */
    @Override
    public void m_6973_(HellTower tower, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Walks every part under the root and resets it, so rotations and offsets left by the
        // previous frame's clip do not pile up or linger after a clip ends. This reset reaches the
        // whole tree only because the accessor below returns the true root.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Written after the reset, which would otherwise clear it, and before any clip. A clip
        // that also poses the eye part therefore acts after this value is set.
        applyTargetRotation(tower);

        // Fixed priority: spawn, then death, then attack. Each return ends the method, so if the
        // spawn and attack states are both running, only the spawn clip shows and the idle clips
        // are skipped. Every clip here runs at rate 1 with ageInTicks as its time.
        if (tower.spawnAnimationState.m_216984_()) {
            this.m_233385_(tower.spawnAnimationState, HellTowerAnimation.HELL_TOWER_APPEAR, ageInTicks, 1);
            return;
        }

        if (tower.deathAnimationState.m_216984_()) {
            this.m_233385_(tower.deathAnimationState, HellTowerAnimation.HELL_TOWER_DEAD, ageInTicks, 1);
            return;
        }

        if (tower.attackAnimationState.m_216984_()) {
            this.m_233385_(tower.attackAnimationState, HellTowerAnimation.HELL_TOWER_ATTACK, ageInTicks, 1);
            return;
        }

        // Reached only when none of the three states above is running. The three idle clips are
        // passed without a running check here, each with its own entry of idleAnimationStates. The
        // array must therefore hold at least three states, or this line throws
        // ArrayIndexOutOfBoundsException.
        this.m_233385_(tower.idleAnimationStates[0], HellTowerAnimation.HELL_TOWER_WAIT, ageInTicks,1);
        this.m_233385_(tower.idleAnimationStates[1], HellTowerAnimation.HELL_TOWER_OBSERVE_UNDER_AND_LEFT, ageInTicks, 1);
        this.m_233385_(tower.idleAnimationStates[2], HellTowerAnimation.HELL_TOWER_OBSERVE_UNDER_AND_RIGHT, ageInTicks, 1);
    }

    /**
     * Copies the tower's current target yaw straight into the eye part's rotation field, with no
     * smoothing or clamping here. Whatever range getTargetYaw returns is used as it is, and bone's
     * fixed -π/2 turn then applies beneath it.
     */
    private void applyTargetRotation(HellTower entity) {
        float targetYaw = entity.getTargetYaw();
        this.eye.f_104204_ = targetYaw;
    }

    /**
     * Draws from the root, passing the caller's pose stack, buffer, light, overlay and color
     * values through unchanged. Every part in the mesh sits under TheTowerofHell, so this one call
     * draws the whole tower.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        TheTowerofHell.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns the same part used for drawing, so the per-frame reset and the base class work on
     * exactly the tree that is rendered.
     */
    public ModelPart m_142109_() {
        return this.TheTowerofHell;
    }
}

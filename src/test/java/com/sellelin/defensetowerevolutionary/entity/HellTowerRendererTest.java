/*
 * Checks how Hell Towers render on the client. Both tower types must get a HellEyeEntityRenderer
 * with a baked model, and the tests inspect what a render of the client copy puts into a
 * MultiBufferSource. Each test starts a new server with a ClientLevel mirror, spawns towers on the
 * server and steps both sides. render then looks up the copy by entity id, so it always draws the
 * client's synced state. Part poses are read from the renderer's model after the render call.
 */
package com.sellelin.defensetowerevolutionary.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.model.HellTowerEntityModel;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.renderer.HellEyeEntityRenderer;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.regester.EntityRegister;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HellTowerRendererTest {
    /**
     * The one texture both tower types are expected to render with.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("defensetowerevolutionary", "textures/entity/hell_tower.png");

    private MinecraftServer server;
    private ServerLevel level;
    private ClientLevel client;

    @BeforeAll
    static void load() {
        HostLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void mirroredClient() {
        server = HostLoader.startServer();
        level = server.m_129783_();
        client = new ClientLevel(level);
        Minecraft.m_91087_().level = client;
    }

    private HellTower tower(EntityType<? extends HellTower> type, double x) {
        HellTower tower = type.m_20615_(level);
        tower.m_7678_(x, 65, 0.5, 0.0F, 0.0F);
        level.m_7967_(tower);
        return tower;
    }

    private void step(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            Minecraft.m_91087_().tick();
        }
    }

    private HellEyeEntityRenderer render(HellTower serverTower, MultiBufferSource buffers) {
        HellTower copy = (HellTower) client.m_6815_(serverTower.m_19879_());
        // The cast throws ClassCastException if the type has any other renderer.
        HellEyeEntityRenderer renderer = (HellEyeEntityRenderer) EntityRenderers.<HellTower>createRenderer(copy.m_6095_());
        renderer.m_7392_(copy, 0.0F, 0.0F, new PoseStack(), buffers, 0xF000F0);
        return renderer;
    }

    /**
     * Returns the vertical extent of the vertices, largest y minus smallest. max starts at
     * -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive double and would be
     * wrong for negative y; an empty list gives negative infinity.
     */
    private static double height(List<BufferBuilder.Vertex> vertices) {
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (BufferBuilder.Vertex vertex : vertices) {
            min = Math.min(min, vertex.y());
            max = Math.max(max, vertex.y());
        }
        return max - min;
    }

    @Test
    void bothTowerTypesGetTheHellEyeRendererWithABakedModel() {
        for (EntityType<?> type : List.of(EntityRegister.HELL_TOWER.get(), EntityRegister.LARGE_HELL_TOWER.get())) {
            HellEyeEntityRenderer renderer = assertInstanceOf(HellEyeEntityRenderer.class, EntityRenderers.createRenderer(type));
            // Requires more than one part from m_171331_ on the model's root, so the model came
            // with its parts baked in.
            assertTrue(renderer.getModel().m_142109_().m_171331_().count() > 1);
        }
    }

    @Test
    void renderingDrawsTheModelsCubesWithTheTexture() {
        HellTower tower = tower(EntityRegister.HELL_TOWER.get(), 0.5);
        // One step is taken so the client has a copy of the tower to look up.
        step(1);
        MultiBufferSource buffers = new MultiBufferSource();
        render(tower, buffers);
        // A single buffer keyed by TEXTURE means every part drew with that texture.
        assertEquals(List.of(TEXTURE), List.copyOf(buffers.buffers.keySet()));
        int vertices = buffers.buffers.get(TEXTURE).vertices().size();
        // Each cube draws 24 vertices (six faces of four), so the total must be a positive
        // multiple of 24.
        assertTrue(vertices > 0 && vertices % 24 == 0, vertices + " vertices");
    }

    @Test
    void theAppearAnimationPosesThePillar() {
        HellTower tower = tower(EntityRegister.HELL_TOWER.get(), 0.5);
        step(8);
        HellTowerEntityModel model = render(tower, new MultiBufferSource()).getModel();
        // Started on the copy's first tick, so 7 ticks (0.35 s) in: 1 + (-0.5 - 1) x 0.35 / 0.75 above its baked 16.5.
        assertEquals(16.8F, model.m_142109_().m_171324_("foundation").m_171324_("pillar").y, 1e-4);
    }

    @Test
    void theEyeTurnsToTheTargetYaw() {
        HellTower tower = tower(EntityRegister.HELL_TOWER.get(), 0.5);
        Zombie zombie = new Zombie(level);
        // The zombie is offset in z as well as x, so the direction to it from the tower has a
        // non-zero yaw.
        zombie.m_7678_(6.5, 65, 4.5, 0.0F, 0.0F);
        level.m_7967_(zombie);
        // 96 steps pass the first attack at tick 95, so by then the tower has a target.
        step(96);
        HellTower copy = (HellTower) client.m_6815_(tower.m_19879_());
        assertTrue(copy.getTargetYaw() != 0.0F);
        HellTowerEntityModel model = render(tower, new MultiBufferSource()).getModel();
        assertEquals(copy.getTargetYaw(), model.m_142109_().m_171324_("eye").f_104204_);
    }

    @Test
    void aLargeTowerSpansTwiceTheHeight() {
        HellTower small = tower(EntityRegister.HELL_TOWER.get(), 0.5);
        // The towers are placed 30 blocks apart and stepped 100 ticks, past the 95-tick
        // appearance, so both are measured in a settled pose. The large one's vertex height must
        // be exactly twice the small one's.
        HellTower large = tower(EntityRegister.LARGE_HELL_TOWER.get(), 30.5);
        step(100);
        MultiBufferSource smallBuffers = new MultiBufferSource();
        MultiBufferSource largeBuffers = new MultiBufferSource();
        render(small, smallBuffers);
        render(large, largeBuffers);
        assertEquals(2.0, height(largeBuffers.buffers.get(TEXTURE).vertices()) / height(smallBuffers.buffers.get(TEXTURE).vertices()), 1e-4);
    }
}

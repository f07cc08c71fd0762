/*
 * Drives the tower builder and collector items against a live server level: before each test a
 * 41×41 stone floor is laid at y 64 and a player is spawned on it, and items are then used through
 * the same stack calls the game makes. useOn aims a click at the top face of one floor block,
 * collect uses a fresh collector on a tower, and towers lists the tower entities present at that
 * moment. The tests cover placement and its free-space check, a collect-and-rebuild round trip
 * that must keep health, modifiers and persistent data, where the returned builder ends up, large
 * towers, and the builder's module tooltip.
 */
package com.sellelin.defensetowerevolutionary.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.sellelin.defensetowerevolutionary.entity.tower.general.BaseTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.LargeHellTower;
import com.sellelin.defensetowerevolutionary.regester.EntityRegister;
import com.sellelin.defensetowerevolutionary.regester.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TowerItemsTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void load() {
        // Runs once for the whole class, while startServer in stoneFloor runs again before each
        // test, so every test builds its own floor, player and towers.
        HostLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void stoneFloor() {
        level = HostLoader.startServer().m_129783_();
        // x and z run from -20 to 20 inclusive, so the 10,10 and 8,8 targets used below still land
        // on stone and every tower base sits at y 65.
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_());
            }
        }
        player = new ServerPlayer(level);
        // At z -6.5 the player stands well outside the 3×3 column that a tower placed at 0,0
        // needs, so the player never blocks placement.
        player.m_7678_(0.5, 65, -6.5, 0.0F, 0.0F);
        level.m_7967_(player);
    }

    /**
     * Clicks the centre of the top face of block x,64,z, that is x+0.5, 65, z+0.5, with the stack
     * in the main hand; the stack is changed in place, so callers read its count afterwards.
     */
    private InteractionResult useOn(ItemStack stack, int x, int z) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(new Vec3(x + 0.5, 65, z + 0.5), Direction.UP, new BlockPos(x, 64, z), false);
        return stack.m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /**
     * The collector is put in the main hand, which is why the returned builder shows up in slot 1
     * rather than slot 0; the cast throws for anything that is not a BaseTower.
     */
    private InteractionResult collect(Entity tower) {
        ItemStack collector = new ItemStack(ModItems.TOWER_COLLECTOR.get());
        player.m_21008_(InteractionHand.MAIN_HAND, collector);
        return collector.m_41647_(player, (BaseTower) tower, InteractionHand.MAIN_HAND);
    }

    private List<BaseTower> towers() {
        // Snapshot in level iteration order; tests only take index 0 when exactly one tower should
        // exist.
        return level.entities().stream().filter(BaseTower.class::isInstance).map(BaseTower.class::cast).toList();
    }

    @Test
    void builderPlacesATowerAboveTheClickedFace() {
        // A click on block 0,64,0 must place a HellTower with its base at the face centre, 0.5,
        // 65, 0.5, use up the builder and hand out exactly one collector.
        assertEquals(InteractionResult.SUCCESS, useOn(new ItemStack(ModItems.HELL_TOWER_BUILDER.get()), 0, 0));
        BaseTower tower = towers().get(0);
        assertInstanceOf(HellTower.class, tower);
        assertEquals(new Vec3(0.5, 65, 0.5), tower.m_20182_());
        assertEquals(0, player.m_150109_().m_18947_(ModItems.HELL_TOWER_BUILDER.get()));
        assertEquals(1, player.m_150109_().m_18947_(ModItems.TOWER_COLLECTOR.get()));

        // With the ability flag set and slot 8 selected, a second build at 10,10 adds a second
        // tower, yet the builder keeps its count of 1 and no second collector is handed out.
        player.m_150110_().f_35937_ = true;
        player.m_150109_().f_35977_ = 8;
        ItemStack builder = new ItemStack(ModItems.HELL_TOWER_BUILDER.get());
        assertEquals(InteractionResult.SUCCESS, useOn(builder, 10, 10));
        assertEquals(2, towers().size());
        assertEquals(1, builder.m_41613_());
        assertEquals(1, player.m_150109_().m_18947_(ModItems.TOWER_COLLECTOR.get()));
    }

    @Test
    void aBlockInTheColumnRefusesThePlacement() {
        // 1,71,1 lies inside the column above 0,0: x 1 is within -1..1, and y 71 is the seventh
        // block counting the base at 65, so the build fails with the space message, places no
        // tower and keeps the builder.
        level.m_46597_(new BlockPos(1, 71, 1), Blocks.f_50069_.m_49966_());
        ItemStack builder = new ItemStack(ModItems.HELL_TOWER_BUILDER.get());
        assertEquals(InteractionResult.FAIL, useOn(builder, 0, 0));
        assertEquals("需要 3×3×7 的空间生成", player.getLastClientMessage().getString());
        assertTrue(towers().isEmpty());
        assertEquals(1, builder.m_41613_());

        // One block higher, at 72, the stone is outside the seven-block column, and the same
        // builder now succeeds.
        level.m_46597_(new BlockPos(1, 71, 1), Blocks.f_50016_.m_49966_());
        level.m_46597_(new BlockPos(1, 72, 1), Blocks.f_50069_.m_49966_());
        assertEquals(InteractionResult.SUCCESS, useOn(builder, 0, 0));
    }

    @Test
    void collectedTowerComesBackTheSame() {
        useOn(new ItemStack(ModItems.HELL_TOWER_BUILDER.get()), 0, 0);
        BaseTower tower = towers().get(0);
        // Health 60, a +0.5 addition on the damage attribute and a custom persistent string form
        // the state the round trip must keep; the old UUID is kept to show the rebuilt tower is a
        // new entity.
        tower.m_21153_(60.0F);
        UUID modifierId = UUID.randomUUID();
        tower.m_21051_(Attributes.f_22281_).m_22125_(new AttributeModifier(modifierId, "test", 0.5, AttributeModifier.Operation.ADDITION));
        tower.getPersistentData().m_128359_("note", "kept");
        UUID oldId = tower.m_20148_();

        assertEquals(InteractionResult.SUCCESS, collect(tower));
        // Collecting removes the tower from the level and empties the main hand.
        assertTrue(tower.m_213877_());
        assertTrue(towers().isEmpty());
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        // The collector still held slot 0 when the builder looked for the first empty slot.
        ItemStack builder = player.m_150109_().m_8020_(1);
        assertEquals(ModItems.HELL_TOWER_BUILDER.get(), builder.m_41720_());
        // 10 is the NBT compound type id, so the saved tower must be stored as a compound, next to
        // an is_large key.
        assertTrue(builder.m_41783_().m_128425_("defense:tower_data", 10));
        assertTrue(builder.m_41783_().m_128441_("defense:is_large"));

        useOn(builder, 8, 8);
        BaseTower placed = towers().get(0);
        assertEquals(new Vec3(8.5, 65, 8.5), placed.m_20182_());
        assertEquals(60.0F, placed.m_21223_());
        assertNotNull(placed.m_21051_(Attributes.f_22281_).m_22111_(modifierId));
        // 0.6 is the 0.1 left without the modifier plus the 0.5 addition, so the modifier was
        // restored once, not doubled.
        assertEquals(0.6, placed.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals("kept", placed.getPersistentData().m_128461_("note"));
        assertNotEquals(oldId, placed.m_20148_());
    }

    @Test
    void collectingDropsWhenFullAndOnlyRemovesInCreative() {
        useOn(new ItemStack(ModItems.HELL_TOWER_BUILDER.get()), 0, 0);
        // With every slot full the builder cannot enter the inventory and has to appear as a
        // dropped item entity instead.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            player.m_150109_().m_6836_(slot, new ItemStack(ModItems.UPGRADE_MODULE_TEMPLATE.get()));
        }
        collect(towers().get(0));
        ItemEntity dropped = level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).findFirst().orElseThrow();
        assertEquals(ModItems.HELL_TOWER_BUILDER.get(), dropped.m_32055_().m_41720_());

        // With the ability flag set, collecting still removes the tower, but the count of dropped
        // items stays at the one from before and the collector stack keeps its one item.
        player.m_150110_().f_35937_ = true;
        useOn(new ItemStack(ModItems.HELL_TOWER_BUILDER.get()), 0, 0);
        assertEquals(InteractionResult.SUCCESS, collect(towers().get(0)));
        assertTrue(towers().isEmpty());
        assertEquals(1, level.entities().stream().filter(ItemEntity.class::isInstance).count());
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
    }

    @Test
    void aLargeTowerComesBackLarge() {
        // The large tower is spawned directly rather than built, so the test shows that collecting
        // alone writes is_large as true.
        LargeHellTower large = EntityRegister.LARGE_HELL_TOWER.get().m_20615_(level);
        large.m_7678_(0.5, 65, 0.5, 0.0F, 0.0F);
        level.m_7967_(large);
        collect(large);
        ItemStack builder = player.m_150109_().m_8020_(1);
        assertTrue(builder.m_41783_().m_128471_("defense:is_large"));
        // A block above a small tower's 7 blocks but within the large tower's height.
        level.m_46597_(new BlockPos(0, 72, 0), Blocks.f_50069_.m_49966_());
        // The failure at y 72 shows that the large builder checks a taller column than the seven
        // blocks a small tower needs.
        assertEquals(InteractionResult.FAIL, useOn(builder, 0, 0));
        assertTrue(towers().isEmpty());
        level.m_46597_(new BlockPos(0, 72, 0), Blocks.f_50016_.m_49966_());
        // With the block removed, the same builder item places a LargeHellTower, so the size comes
        // from the stored flag.
        assertEquals(InteractionResult.SUCCESS, useOn(builder, 0, 0));
        assertInstanceOf(LargeHellTower.class, towers().get(0));
    }

    @Test
    void tooltipListsTheCarriedModules() {
        // The tower is never added to the level; only its saved tag, carrying two module ids in
        // the install_module list, goes into the builder.
        HellTower tower = EntityRegister.HELL_TOWER.get().m_20615_(level);
        ListTag modules = new ListTag();
        modules.add(StringTag.m_129297_("G-04-1"));
        modules.add(StringTag.m_129297_("X-99"));
        CompoundTag modData = new CompoundTag();
        modData.m_128365_("install_module", modules);
        tower.getPersistentData().m_128365_("defensetowerevolutionary", modData);
        ItemStack builder = new ItemStack(ModItems.HELL_TOWER_BUILDER.get());
        builder.m_41784_().m_128365_("defense:tower_data", tower.m_20240_(new CompoundTag()));

        List<Component> lines = new ArrayList<>();
        builder.m_41720_().m_7373_(builder, level, lines, TooltipFlag.f_256752_);
        // A header comes first, then one line per id in list order: G-04-1 is shown under its
        // module name in green, and X-99, which is not recognised, is shown with its raw id as
        // unknown, in red.
        assertEquals(List.of("已装载模块：", " - 致命打击I", " - 未知模块 (X-99)"), lines.stream().map(Component::getString).toList());
        assertEquals(ChatFormatting.GREEN, lines.get(1).m_7383_().m_131135_());
        assertEquals(ChatFormatting.RED, lines.get(2).m_7383_().m_131135_());
    }
}

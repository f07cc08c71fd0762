/*
 * Installs module items on a HellTower spawned at the centre of a 41×41 stone floor by using each
 * module stack on the tower from the player's main hand. record reads the string list at
 * defensetowerevolutionary/install_module in the target's persistent data, which the tests treat
 * as the install log, and tick advances the shared server so towers attack. The tests cover stat
 * changes from several module families, a higher tier replacing a lower one and dropping it back,
 * attack timing under a cooldown module, multi-target attacks, turning a tower into a large one,
 * refusal on non-towers and module tooltips.
 */
package com.sellelin.defensetowerevolutionary.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.LargeHellTower;
import com.sellelin.defensetowerevolutionary.regester.EntityRegister;
import com.sellelin.defensetowerevolutionary.regester.ModAttributes;
import com.sellelin.defensetowerevolutionary.regester.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModuleInstallTest {
    /**
     * Kept so that tick can step the same server the level belongs to.
     */
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private HellTower tower;

    @BeforeAll
    static void load() {
        HostLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void towerAndPlayer() {
        server = HostLoader.startServer();
        level = server.m_129783_();
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_());
            }
        }
        tower = EntityRegister.HELL_TOWER.get().m_20615_(level);
        tower.m_7678_(0.5, 65, 0.5, 0.0F, 0.0F);
        level.m_7967_(tower);
        player = new ServerPlayer(level);
        // The player stands four blocks from the tower along z, near enough that returned modules
        // drop beside the player.
        player.m_7678_(0.5, 65, -4.5, 0.0F, 0.0F);
        level.m_7967_(player);
    }

    /**
     * Uses a fresh one-item stack, so tests that check the stack count afterwards build their own
     * stack instead.
     */
    private InteractionResult install(RegistryObject<Item> module, LivingEntity target) {
        ItemStack stack = new ItemStack(module.get());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack.m_41647_(player, target, InteractionHand.MAIN_HAND);
    }

    private List<String> record(LivingEntity target) {
        // 8 is the NBT string type id; a missing compound or list reads as empty, so a target with
        // no installs gives an empty list.
        ListTag list = target.getPersistentData().m_128469_("defensetowerevolutionary").m_128437_("install_module", 8);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.m_128778_(i));
        }
        return ids;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    private List<String> tooltip(RegistryObject<Item> item) {
        List<Component> lines = new ArrayList<>();
        ItemStack stack = new ItemStack(item.get());
        // Tooltip of a bare stack with no NBT, flattened to plain strings.
        stack.m_41720_().m_7373_(stack, level, lines, TooltipFlag.f_256752_);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void statModulesChangeTheirStats() {
        // Health is dropped to 40 first, so the 150 afterwards shows that the module raises health
        // to the new maximum rather than only lifting the cap.
        tower.m_21153_(40.0F);
        assertEquals(InteractionResult.SUCCESS, install(ModItems.IMPREGNABLE_FORTRESS[0], tower));
        assertEquals(150.0F, tower.m_21233_(), 1e-4);
        assertEquals(150.0F, tower.m_21223_(), 1e-4);
        install(ModItems.FORTIFIED_DEFENSE[0], tower);
        assertEquals(13.0, tower.m_21133_(Attributes.f_22284_), 1e-4);
        assertEquals(6.5, tower.m_21133_(Attributes.f_22285_), 1e-4);
        // Index 2 is tier 3, logged as G-03-3: throughout these tests the last part of the id is
        // the array index plus one.
        install(ModItems.NEEDLE_THREAD[2], tower);
        assertEquals(48.0, tower.m_21133_(Attributes.f_22277_), 1e-4);
        install(ModItems.ETERNAL_INSCRIPTION[0], tower);
        assertEquals(1.5, tower.m_21133_(ModAttributes.TOWER_HEALTH_REGEN.get()), 1e-4);
        assertEquals(3.0, tower.m_21133_(ModAttributes.TOWER_RESISTANCE.get()), 1e-4);
        // One id per family, in install order, and four families give four ambient lines.
        assertEquals(List.of("G-02-1", "G-06-1", "G-03-3", "G-07-1"), record(tower));
        assertEquals(4, tower.getAmbientLineCount());
        assertTrue(level.soundsPlayed.stream().anyMatch(sound -> sound.sound() == SoundEvents.f_12275_));
    }

    @Test
    void lethalBlowRaisesDamageAndANewTierGivesTheOldBack() {
        install(ModItems.LETHAL_BLOW[0], tower);
        // 0.15 is the 0.1 base raised by the 50% shown in the tooltip test; tier 2 reads 0.25, and
        // the log keeps only G-04-2, so tier 2 replaces tier 1 rather than stacking on it.
        assertEquals(0.15, tower.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(InteractionResult.SUCCESS, install(ModItems.LETHAL_BLOW[1], tower));
        assertEquals(0.25, tower.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(List.of("G-04-2"), record(tower));
        ItemEntity dropped = level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).findFirst().orElseThrow();
        assertEquals(ModItems.LETHAL_BLOW[0].get(), dropped.m_32055_().m_41720_());
        // The replaced tier-1 item drops one block above the player's y.
        assertEquals(player.m_20186_() + 1, dropped.m_20186_());
    }

    @Test
    void lightningStrikeShortensTheCooldown() {
        install(ModItems.LIGHTNING_STRIKE[1], tower);
        assertEquals(13.33, tower.m_21133_(ModAttributes.TOWER_ATTACK_COOLDOWN.get()), 0.01);
        List<Integer> hitTicks = new ArrayList<>();
        Zombie zombie = new Zombie(level);
        zombie.m_7678_(6.5, 65, 0.5, 0.0F, 0.0F);
        // Health of 1024 keeps the zombie alive for all 130 ticks, so one target takes every
        // attack.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1024.0);
        zombie.m_21153_(1024.0F);
        level.m_7967_(zombie);
        // A hit is counted whenever the combo data differs across a single tick; the hits at 95,
        // 108 and 121 are 13 ticks apart, in line with the 13.33 cooldown.
        for (int tick = 1; tick <= 130; tick++) {
            String before = tower.getComboData();
            server.tick();
            if (!tower.getComboData().equals(before)) {
                hitTicks.add(tick);
            }
        }
        assertEquals(List.of(95, 108, 121), hitTicks);
    }

    @Test
    void hellSplitHitsThreeMonstersAtOnce() {
        install(ModItems.HELL_SPLIT[0], tower);
        assertEquals(3.0, tower.m_21133_(ModAttributes.TOWER_TARGET_COUNT.get()), 1e-6);
        assertEquals(1, tower.getAmbientVariant());
        List<Zombie> zombies = new ArrayList<>();
        // Four zombies from x 4.5 to 7.5, one block apart, so that more are in range than the
        // target count of 3.
        for (int i = 0; i < 4; i++) {
            Zombie zombie = new Zombie(level);
            zombie.m_7678_(4.5 + i, 65, 0.5, 0.0F, 0.0F);
            level.m_7967_(zombie);
            zombies.add(zombie);
        }
        // 95 ticks is when the first hit came in the cooldown test, so one attack has happened,
        // and exactly three of the four zombies must pass the check.
        tick(95);
        assertEquals(3, zombies.stream().filter(zombie -> zombie.m_6060_()).count());
    }

    @Test
    void immortalMonumentMakesALargeTowerThatKeepsTheInstall() {
        tower.m_21153_(40.0F);
        // On a small tower the monument removes it and spawns a LargeHellTower in its place, at
        // full health of 130 even though the old tower was at 40, with the install log carried
        // over.
        assertEquals(InteractionResult.SUCCESS, install(ModItems.IMMORTAL_MONUMENT[0], tower));
        assertTrue(tower.m_213877_());
        LargeHellTower large = (LargeHellTower) level.entities().stream().filter(LargeHellTower.class::isInstance).findFirst().orElseThrow();
        assertEquals(130.0F, large.m_21233_(), 1e-4);
        assertEquals(130.0F, large.m_21223_(), 1e-4);
        assertEquals(12.5, large.m_21133_(Attributes.f_22284_), 1e-4);
        assertEquals(6.0, large.m_21133_(Attributes.f_22285_), 1e-4);
        assertEquals(0.12, large.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(List.of("G-01-1"), record(large));
        assertEquals(1, large.getAmbientLineCount());

        // Tiers 2 then 3 leave only G-01-3 logged, and the level holds tiers 1 and 2 as dropped
        // items in that order.
        install(ModItems.IMMORTAL_MONUMENT[1], large);
        install(ModItems.IMMORTAL_MONUMENT[2], large);
        assertEquals(List.of("G-01-3"), record(large));
        List<Item> returned = level.entities().stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList();
        assertEquals(List.of(ModItems.IMMORTAL_MONUMENT[0].get(), ModItems.IMMORTAL_MONUMENT[1].get()), returned);

        ItemStack collector = new ItemStack(ModItems.TOWER_COLLECTOR.get());
        player.m_21008_(InteractionHand.MAIN_HAND, collector);
        collector.m_41647_(player, large, InteractionHand.MAIN_HAND);
        // Slot 1, since the collector held slot 0; the tooltip's second line naming tier III shows
        // that the log survives collection.
        ItemStack builder = player.m_150109_().m_8020_(1);
        List<Component> lines = new ArrayList<>();
        builder.m_41720_().m_7373_(builder, level, lines, TooltipFlag.f_256752_);
        assertEquals(" - 不朽丰碑III", lines.get(1).getString());
    }

    @Test
    void aModuleFailsOnAnythingButATowerAndCreativeKeepsIt() {
        Zombie zombie = new Zombie(level);
        level.m_7967_(zombie);
        ItemStack stack = new ItemStack(ModItems.LETHAL_BLOW[0].get());
        // On a zombie the module fails, the stack keeps its item, and the zombie's damage stays at
        // its 3.0 default.
        assertEquals(InteractionResult.FAIL, stack.m_41647_(player, zombie, InteractionHand.MAIN_HAND));
        assertEquals(1, stack.m_41613_());
        assertEquals(3.0, zombie.m_21133_(Attributes.f_22281_), 1e-9);

        // With the ability flag set, a successful install on the tower still leaves the stack with
        // its one item.
        player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.SUCCESS, stack.m_41647_(player, tower, InteractionHand.MAIN_HAND));
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void moduleTooltipsListTheirEffects() {
        // The damage module's tooltip is a single line, while the inscription's tooltip must at
        // least contain both the regen and the resistance line.
        assertEquals(List.of("+ 50% 攻击力"), tooltip(ModItems.LETHAL_BLOW[0]));
        List<String> inscription = tooltip(ModItems.ETERNAL_INSCRIPTION[0]);
        assertTrue(inscription.contains("+ 1.0 生命每秒恢复"), inscription.toString());
        assertTrue(inscription.contains("+ 3.0 抗性"), inscription.toString());
    }
}

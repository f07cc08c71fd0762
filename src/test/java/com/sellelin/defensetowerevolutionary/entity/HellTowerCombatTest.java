/*
 * Drives a Hell Tower on the server alone and checks its combat rules. It tests which entities it
 * targets, the doubling of its damage, when it first attacks, how it takes and resists damage, its
 * regeneration, the combo data it syncs, its death, and its saved ambient data. Each test gets a
 * new server with an 81 by 81 stone floor at y 64 and one tower at (0.5, 65, 0.5). spawn places
 * entities at block centres, and tick advances only the server. The first attack comes at tick 95,
 * which is why many tests tick 94, 95 or 96.
 */
package com.sellelin.defensetowerevolutionary.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.regester.EntityRegister;
import com.sellelin.defensetowerevolutionary.regester.ModAttributes;
import com.sellelin.defensetowerevolutionary.regester.SoundsRegister;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HellTowerCombatTest {
    private MinecraftServer server;
    private ServerLevel level;
    private HellTower tower;

    @BeforeAll
    static void load() {
        HostLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void towerOnStone() {
        server = HostLoader.startServer();
        level = server.m_129783_();
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_());
            }
        }
        tower = EntityRegister.HELL_TOWER.get().m_20615_(level);
        tower.m_7678_(0.5, 65, 0.5, 0.0F, 0.0F);
        level.m_7967_(tower);
    }

    /**
     * Adds 0.5 to x and z, so the entity stands on the centre of block (x, z) at y 65, on top of
     * the floor.
     */
    private <T extends Entity> T spawn(T entity, double x, double z) {
        entity.m_7678_(x + 0.5, 65, z + 0.5, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /**
     * True when m_21223_ equals m_21233_ and m_6060_ is false, meaning full health and not
     * burning: an entity the tower has not hit.
     */
    private static boolean untouched(LivingEntity entity) {
        return entity.m_21223_() == entity.m_21233_() && !entity.m_6060_();
    }

    @Test
    void hitsOnlyVisibleEnemiesInRange() {
        // A target count of 10 lets the tower take every candidate at once, so any untouched
        // entity below was excluded by a rule, not by the target limit.
        tower.m_21051_(ModAttributes.TOWER_TARGET_COUNT.get()).m_22100_(10);
        Zombie near = spawn(new Zombie(level), 6, 0);
        // far is 30 blocks away. walled is 8 blocks away behind the stone wall built next,
        // spanning x -3 to 3 and y 65 to 80 at z -5.
        Zombie far = spawn(new Zombie(level), -30, 0);
        Zombie walled = spawn(new Zombie(level), 0, -8);
        for (int x = -3; x <= 3; x++) {
            for (int y = 65; y <= 80; y++) {
                level.m_46597_(new BlockPos(x, y, -5), Blocks.f_50069_.m_49966_());
            }
        }
        Creeper creeper = spawn(EntityType.f_20558_.m_20615_(level), 0, 6);
        ServerPlayer player = spawn(new ServerPlayer(level), -6, 0);
        HellTower other = spawn(EntityRegister.HELL_TOWER.get().m_20615_(level), -10, 10);

        // Tick 96 is one tick past the first attack at 95.
        tick(96);
        assertTrue(near.m_21223_() < 20.0F);
        assertTrue(near.m_6060_());
        for (LivingEntity entity : List.of(far, walled, creeper, player, other)) {
            assertTrue(untouched(entity), entity.m_6095_() + " at " + entity.m_20182_());
        }
    }

    @Test
    void damageDoublesOnEachHitUpToAThousandTimesTheBase() {
        ResourceKey<?> hellTower = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("defensetowerevolutionary", "hell_tower"));
        List<Float> hits = new ArrayList<>();
        // This zombie records the amount of every damage whose type is the hell_tower key and then
        // takes the damage as usual; the raw ResourceKey cast lets m_203565_ accept the wildcard
        // key.
        Zombie zombie = spawn(new Zombie(level) {
            @Override
            public boolean m_6469_(DamageSource source, float amount) {
                if (source.m_269150_().m_203565_((ResourceKey) hellTower)) {
                    hits.add(amount);
                }
                return super.m_6469_(source, amount);
            }
        }, 6, 0);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1024.0);
        zombie.m_21153_(1024.0F);

        // Nothing lands in the first 94 ticks. The next 221 reach tick 315, which covers hits at
        // 95, 115, …, 315: twelve in all.
        tick(94);
        assertTrue(hits.isEmpty());
        tick(1 + 20 * 11);
        // Each hit doubles the last, capped at 100. Since 0.1 × 2^10 = 102.4, hits 11 and 12 are
        // both 100, and the twelve total 102.3 + 200 = 302.3, well within 1024 health.
        float expected = 0.1F;
        for (float hit : hits) {
            assertEquals(Math.min(expected, 100.0F), hit, 1e-4);
            expected *= 2;
        }
        assertEquals(12, hits.size());
        assertTrue(zombie.m_6060_());
    }

    @Test
    void aCreeperIsAttackedOnlyAfterItHurtsTheTower() {
        Creeper creeper = spawn(EntityType.f_20558_.m_20615_(level), 6, 0);
        // 120 ticks is well past the first attack time, yet the creeper stays untouched until it
        // damages the tower itself.
        tick(120);
        assertTrue(untouched(creeper));
        assertTrue(tower.m_6469_(level.m_269111_().m_269333_(creeper), 2.0F));
        tick(20);
        assertTrue(creeper.m_21223_() < 20.0F);
        assertTrue(creeper.m_6060_());
    }

    @Test
    void appearingTowerNeitherAttacksNorTakesDamage() {
        Zombie zombie = spawn(new Zombie(level), 6, 0);
        tick(94);
        assertTrue(untouched(zombie));
        // Up to tick 94 the tower refuses damage and keeps its 100 health; one tick later it
        // attacks.
        assertFalse(tower.m_6469_(level.m_269111_().m_269341_(), 5.0F));
        assertEquals(100.0F, tower.m_21223_());
        tick(1);
        assertFalse(untouched(zombie));
    }

    @Test
    void resistanceCutsDamageAndFireDamageIsIgnored() {
        tick(95);
        // With resistance 4, a 10-point hit costs 6 (100 to 94), while a 3-point hit, smaller than
        // the resistance, still costs 0.15 (94 to 93.85).
        tower.m_21051_(ModAttributes.TOWER_RESISTANCE.get()).m_22100_(4.0);
        assertTrue(tower.m_6469_(level.m_269111_().m_269341_(), 10.0F));
        assertEquals(94.0F, tower.m_21223_(), 1e-4);
        // f_19802_ is zeroed before each further hit, so the next result depends only on the
        // damage type and amount.
        tower.f_19802_ = 0;
        assertTrue(tower.m_6469_(level.m_269111_().m_269341_(), 3.0F));
        assertEquals(93.85F, tower.m_21223_(), 1e-4);

        tower.f_19802_ = 0;
        // All four listed damage types are refused, and health stays at 93.85.
        for (ResourceKey<net.minecraft.world.damagesource.DamageType> fire : List.of(DamageTypes.f_268631_, DamageTypes.f_268468_, DamageTypes.f_268546_, DamageTypes.f_268434_)) {
            assertFalse(tower.m_6469_(level.m_269111_().m_269079_(fire), 5.0F));
        }
        assertEquals(93.85F, tower.m_21223_(), 1e-4);
    }

    @Test
    void regeneratesEveryFortyTicksMoreOnMagma() {
        tick(95);
        // Starting from 50, 80 ticks give two 40-tick steps of 0.5, reaching 51. With
        // Blocks.f_50450_ under the tower, the next 80 ticks add 3, which is 1.5 per step.
        tower.m_21153_(50.0F);
        tick(80);
        assertEquals(51.0F, tower.m_21223_(), 1e-4);

        level.m_46597_(new BlockPos(0, 64, 0), Blocks.f_50450_.m_49966_());
        tick(80);
        assertEquals(54.0F, tower.m_21223_(), 1e-4);
    }

    @Test
    void syncedComboAndAttackingFollowTheTargets() {
        Zombie zombie = spawn(new Zombie(level), 6, 0);
        tick(95);
        // Combo data has the form "<target UUID>:<hit count>". It ends in :1 after the hit at tick
        // 95, :2 after the hit 20 ticks later, and becomes the empty string once the target is
        // gone.
        assertEquals(zombie.m_20148_() + ":1", tower.getComboData());
        assertTrue(tower.isAttacking());
        tick(20);
        assertEquals(zombie.m_20148_() + ":2", tower.getComboData());
        zombie.m_146870_();
        tick(1);
        assertEquals("", tower.getComboData());
        assertFalse(tower.isAttacking());
    }

    @Test
    void diesWithItsSoundAndAnimation() {
        tick(95);
        // 1000 damage is far above the 100 health. Afterwards the death animation timeout reads 30
        // and the dead sound is in the level's log.
        assertTrue(tower.m_6469_(level.m_269111_().m_269341_(), 1000.0F));
        assertEquals(30, tower.getDeathAnimationTimeout());
        assertTrue(level.soundsPlayed.stream().map(Level.PlayedSound::sound).anyMatch(sound -> sound == SoundsRegister.SOUND_HELL_TOWER_DEAD.get()));
    }

    @Test
    void ambientDataSurvivesSaveAndLoad() {
        tower.setAmbientVariant(2);
        tower.setAmbientLineCount(3);
        HellTower loaded = EntityRegister.HELL_TOWER.get().m_20615_(level);
        // m_20240_ writes the tower into a new CompoundTag, and m_20258_ loads that into a fresh
        // tower, which must come back with variant 2 and line count 3.
        loaded.m_20258_(tower.m_20240_(new CompoundTag()));
        assertEquals(2, loaded.getAmbientVariant());
        assertEquals(3, loaded.getAmbientLineCount());
    }
}

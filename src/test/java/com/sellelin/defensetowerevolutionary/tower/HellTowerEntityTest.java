/*
 * Tests the older HellTowerEntity under an EntityType built in the test, whose attribute set is
 * registered in load before any server starts. Each test spawns the tower on a stone floor,
 * installs module items made on the spot from an id string, and reads the results from the tower
 * and from the defensetowerevolutionary compound in its persistent data. The tests cover the speed
 * module's cooldown bookkeeping, size scaling, a module flag across two save-and-load passes, and
 * the client-side ambient particle lines; the after-each hook clears static beam and particle
 * state so tests can't see each other's effects.
 */
package com.sellelin.defensetowerevolutionary.tower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellelin.defensetowerevolutionary.effect.BeamManager;
import com.sellelin.defensetowerevolutionary.effect.particle.HellTowerAmbientParticleEffect;
import com.sellelin.defensetowerevolutionary.module.general.SizeModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.SpeedBoostModuleItem;
import com.sellelin.defensetowerevolutionary.tower.helltower.tower.HellTowerEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The older tower, which nothing registers, under a type made here. */
class HellTowerEntityTest {
    /**
     * Built once and shared by all tests, so load can register its attributes before any instance
     * is created.
     */
    private static final EntityType<HellTowerEntity> TYPE = EntityType.Builder.<HellTowerEntity>m_20704_(HellTowerEntity::new, MobCategory.MISC)
            .m_20699_(1.0F, 3.0F).m_20712_("older_hell_tower");
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private HellTowerEntity tower;

    @BeforeAll
    static void load() {
        HostLoader.load(Dist.CLIENT);
        // Has to run before startServer and the first create call, and only once per type.
        DefaultAttributes.put(TYPE, HellTowerEntity.createAttributes().m_22265_());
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
        tower = TYPE.m_20615_(level);
        tower.m_7678_(0.5, 65, 0.5, 0.0F, 0.0F);
        level.m_7967_(tower);
        player = new ServerPlayer(level);
        level.m_7967_(player);
    }

    @AfterEach
    void clearClientEffects() {
        // Both hold state in static members that outlive each test's server, so they are cleared
        // after every test.
        BeamManager.clearAllBeams();
        HellTowerAmbientParticleEffect.clearAllData();
    }

    private void install(Item module) {
        ItemStack stack = new ItemStack(module);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        stack.m_41647_(player, tower, InteractionHand.MAIN_HAND);
    }

    private CompoundTag modData(HellTowerEntity entity) {
        return entity.getPersistentData().m_128469_("defensetowerevolutionary");
    }

    @Test
    void aFirstSpeedModuleKeepsTheBaseCooldown() {
        // The live cooldown 14 is the stored base 20 plus the module's recorded speed_increase of
        // -6: 20 - 6 = 14.
        install(new SpeedBoostModuleItem(new Item.Properties(), "G-05-2"));
        assertEquals(14, tower.getAttackCooldown());
        assertEquals(20, modData(tower).m_128469_("properties").m_128451_("attack_cooldown"));
        assertEquals(-6, modData(tower).m_128469_("installed_modules").m_128469_("G-05-2").m_128451_("speed_increase"));
    }

    @Test
    void aSizeModuleScalesTheTowerAtOnce() {
        float width = tower.m_20205_();
        install(new SizeModuleItem(new Item.Properties(), "G-01-1"));
        // Scale 2.0 takes effect at once: the width doubles with no tick and no reload in between.
        assertEquals(2.0F, tower.getScaleFactor());
        assertEquals(width * 2, tower.m_20205_(), 1e-6);
    }

    @Test
    void aFlaggedModuleSurvivesTwoReloads() {
        // X-1 is added directly rather than through an item; each pass saves the current tower and
        // loads the tag into a new instance, so the second pass saves data that was itself read
        // back.
        tower.addInstalledModule("X-1");
        HellTowerEntity loaded = tower;
        for (int reload = 0; reload < 2; reload++) {
            CompoundTag tag = loaded.m_20240_(new CompoundTag());
            loaded = TYPE.m_20615_(level);
            loaded.m_20258_(tag);
        }
        assertTrue(loaded.hasModule("X-1"));
        assertTrue(modData(loaded).m_128469_("installed_modules").m_128471_("X-1"));
    }

    @Test
    void theClientDrawsTheAmbientLevelTheServerReached() {
        Minecraft minecraft = Minecraft.m_91087_();
        // A client level built over the server level lets minecraft.tick run the client effects
        // against the same tower.
        minecraft.level = new ClientLevel(level);
        Zombie zombie = new Zombie(level);
        zombie.m_7678_(6.5, 65, 0.5, 0.0F, 0.0F);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1024.0);
        // Health of 1024 keeps the zombie alive for all 400 ticks, so the tower keeps attacking
        // one target.
        zombie.m_21153_(1024.0F);
        level.m_7967_(zombie);
        int alive = 0;
        for (int tick = 0; tick < 400; tick++) {
            server.tick();
            minecraft.tick();
            // Level 3 lines stay five ticks of each ten, level 1 lines two.
            if (tick >= 390) {
                alive += HellTowerAmbientParticleEffect.getParticleLineCount(tower.m_19879_());
            }
        }
        // Over the final ten ticks a total of 5 means the client draws level 3, whereas level 1
        // would give 2, and the zombie must have taken more than six attacks by then.
        assertTrue(tower.getTargetAttackCounts().get(zombie.m_19879_()) > 6);
        assertEquals(5, alive);
    }
}

/*
 * Exercises a Hell Tower's client-side effects by ticking a server and a mirroring ClientLevel
 * together. It covers beams held in BeamManager, how they render, attack-line and ambient
 * particles, and the game rules that turn these off. BeamManager's beams are static, so
 * @BeforeEach clears them before building a new server, stone floor, tower and client mirror. step
 * always ticks the server before the client. A beam id joins the tower's entity id and the
 * target's UUID, which is how the tests find a given beam.
 */
package com.sellelin.defensetowerevolutionary.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.sellelin.defensetowerevolutionary.core.EvolutionaryDefenseTower;
import com.sellelin.defensetowerevolutionary.effect.beam.BeamData;
import com.sellelin.defensetowerevolutionary.effect.beam.BeamManager;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.regester.EntityRegister;
import com.sellelin.defensetowerevolutionary.regester.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.HostLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientEffectsTest {
    private MinecraftServer server;
    private ServerLevel level;
    private Minecraft minecraft;
    private ClientLevel client;
    private HellTower tower;

    @BeforeAll
    static void load() {
        HostLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void towerMirroredOnAClient() {
        BeamManager.clearAllBeams();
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
        minecraft = Minecraft.m_91087_();
        client = new ClientLevel(level);
        minecraft.level = client;
    }

    private Zombie zombie(double x) {
        Zombie zombie = new Zombie(level);
        zombie.m_7678_(x, 65, 0.5, 0.0F, 0.0F);
        // Max health and health are raised to 1024, so the zombie survives the growing combo for
        // as long as these tests run.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(1024.0);
        zombie.m_21153_(1024.0F);
        level.m_7967_(zombie);
        return zombie;
    }

    private void step(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.tick();
        }
    }

    private String beamId(Zombie zombie) {
        return "hell_tower_" + tower.m_19879_() + "_to_" + zombie.m_20148_();
    }

    @Test
    void aBeamJoinsTheTowerToEachComboTarget() {
        Zombie zombie = zombie(6.5);
        // The tower first attacks at tick 95 and then every 20 ticks, so 95 + 40 covers three
        // hits.
        step(95 + 40);
        BeamData beam = BeamManager.getActiveBeams().get(beamId(zombie));
        // The start sits 5.9 above the tower's feet at (0.5, 65, 0.5). The end follows the
        // zombie's client copy, not the server entity.
        assertEquals(1.1F, beam.getScale());
        assertEquals(new Vec3(0.5, 65 + 5.9, 0.5), beam.getStartPos());
        assertEquals(client.m_6815_(zombie.m_19879_()).m_146892_(), beam.getEndPos());

        // Posts every render stage in turn and clears DRAWS before each one; only
        // AFTER_TRANSLUCENT_BLOCKS may draw, and it draws 72 vertices for this single beam.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            Tesselator.DRAWS.clear();
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
            int vertices = Tesselator.DRAWS.stream().mapToInt(draw -> draw.vertices().size()).sum();
            assertEquals(stage == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS ? 72 : 0, vertices, stage.name());
        }

        // One step after the target is removed, its beam is gone; the same must hold when the
        // tower itself is removed below.
        zombie.m_146870_();
        step(1);
        assertFalse(BeamManager.hasBeam(beamId(zombie)));

        Zombie next = zombie(7.5);
        step(20);
        assertTrue(BeamManager.hasBeam(beamId(next)));
        tower.m_146870_();
        step(1);
        assertFalse(BeamManager.hasBeam(beamId(next)));
    }

    @Test
    void aBeamWithADurationVanishesAfterThatManyClientTicks() {
        // The duration of 3 counts client ticks only: the beam survives two minecraft.tick calls
        // and is gone after the third, with no server tick involved.
        BeamManager.createBoxBeam("timed", Vec3.f_82478_, new Vec3(0, 5, 0), 1.0F, 3);
        minecraft.tick();
        minecraft.tick();
        assertTrue(BeamManager.hasBeam("timed"));
        minecraft.tick();
        assertFalse(BeamManager.hasBeam("timed"));
    }

    @Test
    void attackLinesGrowWithTheComboAndTheRulesTurnEffectsOff() {
        Zombie zombie = zombie(6.5);
        step(95);
        // Clearing after tick 95 means the next step records particles from one tick only.
        client.particlesAdded.clear();
        step(1);
        Vec3 eye = new Vec3(0.5, 65 + 5.9, 0.5);
        // One particle per half block plus one: a distance of 7.2 gives (int) 14.4 + 1 = 15.
        int points = (int) (client.m_6815_(zombie.m_19879_()).m_146892_().m_82554_(eye) * 2) + 1;
        assertEquals(points, client.particlesAdded.size());
        assertTrue(client.particlesAdded.stream().allMatch(particle -> particle.particle() == ParticleTypes.f_175834_));

        // Four more 20-tick cycles raise the combo, and the line then carries f_123762_ particles,
        // two more than the first line's count.
        step(20 * 4);
        client.particlesAdded.clear();
        step(1);
        long smoke = client.particlesAdded.stream().filter(particle -> particle.particle() == ParticleTypes.f_123762_).count();
        assertEquals(points + 2, smoke);

        // Both rules are changed on the client's game rules, and each takes effect on the next
        // step: first no particles at all, then the beam is dropped.
        client.m_46469_().m_46170_(EvolutionaryDefenseTower.RULE_HELL_TOWER_PARTICLE).m_46246_(false, null);
        client.particlesAdded.clear();
        step(1);
        assertTrue(client.particlesAdded.isEmpty());

        assertTrue(BeamManager.hasBeam(beamId(zombie)));
        client.m_46469_().m_46170_(EvolutionaryDefenseTower.RULE_HELL_TOWER_BEAM).m_46246_(false, null);
        step(1);
        assertFalse(BeamManager.hasBeam(beamId(zombie)));
    }

    @Test
    void ambientLinesRiseEveryTenTicksAfterHellSplit() {
        step(95);
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        // Hell Split is used once on the server tower and once, through a LocalPlayer, on its
        // client copy. Only the client use is counted, and it adds 8 f_123750_ particles at once.
        new ItemStack(ModItems.HELL_SPLIT[0].get()).m_41647_(player, tower, InteractionHand.MAIN_HAND);
        HellTower copy = (HellTower) client.m_6815_(tower.m_19879_());
        client.particlesAdded.clear();
        new ItemStack(ModItems.HELL_SPLIT[0].get()).m_41647_(new LocalPlayer(client), copy, InteractionHand.MAIN_HAND);
        assertEquals(8, client.particlesAdded.stream().filter(particle -> particle.particle() == ParticleTypes.f_123750_).count());

        List<Integer> ticks = new ArrayList<>();
        // With no target present, the ticks that add any particle are recorded over 40 ticks. Four
        // are expected, with the first pair and the last pair each 10 ticks apart; the gap between
        // the second and third is not checked.
        for (int tick = 1; tick <= 40; tick++) {
            client.particlesAdded.clear();
            step(1);
            if (!client.particlesAdded.isEmpty()) {
                ticks.add(tick);
            }
        }
        assertEquals(4, ticks.size());
        assertEquals(10, ticks.get(1) - ticks.get(0));
        assertEquals(10, ticks.get(3) - ticks.get(2));
    }
}

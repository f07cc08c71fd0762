/*
 * Spawns hell-tower attack visuals as particle trails. spawnAttackParticleLine picks a tier from
 * the attack count. Each tier combines straight jittered trails from spawnParticleLineSegment with
 * a narrowing spiral from spawnSpiralParticleLine, all sampled at the same number of points.
 * spawnKillEffect and spawnAttackSparkEffect are separate bursts around one point, the kill burst
 * using more particles spread wider. Every method spawns its particles into the given ClientLevel
 * at once and keeps no state.
 */
package com.sellelin.defensetowerevolutionary.effect.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class HellTowerAttackParticleEffect {
    public static void spawnAttackParticleLine(ClientLevel level, Vec3 eyeCenter, Vec3 targetPos, int currentAttackCount, RandomSource random) {
        if (eyeCenter == null || targetPos == null) return;

        Vec3 direction = targetPos.m_82546_(eyeCenter);
        double distance = direction.m_82553_();

        Vec3 normalizedDir = direction.m_82541_();

        // Two segments per unit of distance, with at least one, and each trail emits segments + 1
        // particles. A distance of 3.7 gives 7 segments and 8 particles per trail. A distance of
        // 0.3 gives 0, raised to 1, so 2 particles.
        int segments = Math.max(1, (int)(distance * 2));

        // Above 6, three straight trails and a spiral. At 5 or 6, two trails and a spiral. At 3 or
        // 4, one trail and a spiral of another particle type. At 0 to 2, a single trail. A
        // negative count spawns nothing.
        if (currentAttackCount > 6) {
            spawnParticleLineSegment(level, eyeCenter, normalizedDir, distance, segments,
                    ParticleTypes.f_123744_, random);
            spawnParticleLineSegment(level, eyeCenter, normalizedDir, distance, segments,
                    ParticleTypes.f_123762_, random);
            spawnParticleLineSegment(level, eyeCenter, normalizedDir, distance, segments,
                    ParticleTypes.f_123745_, random);

            spawnSpiralParticleLine(level, eyeCenter, targetPos, normalizedDir, distance, segments,
                    ParticleTypes.f_123745_, random);
        } else if (currentAttackCount > 4) {
            spawnParticleLineSegment(level, eyeCenter, normalizedDir, distance, segments,
                    ParticleTypes.f_123744_, random);
            spawnParticleLineSegment(level, eyeCenter, normalizedDir, distance, segments,
                    ParticleTypes.f_123762_, random);

            spawnSpiralParticleLine(level, eyeCenter, targetPos, normalizedDir, distance, segments,
                    ParticleTypes.f_123744_, random);
        } else if (currentAttackCount > 2) {
            spawnParticleLineSegment(level, eyeCenter, normalizedDir, distance, segments,
                    ParticleTypes.f_123744_, random);

            spawnSpiralParticleLine(level, eyeCenter, targetPos, normalizedDir, distance, segments,
                    ParticleTypes.f_175834_, random);
        } else if (currentAttackCount >= 0) {
            spawnParticleLineSegment(level, eyeCenter, normalizedDir, distance, segments,
                    ParticleTypes.f_175834_, random);
        }
    }

    public static void spawnSpiralParticleLine(ClientLevel level, Vec3 startPos, Vec3 targetPos, Vec3 direction,
                                               double distance, int segments, SimpleParticleType particleType,
                                               RandomSource random) {
        Vec3 upVector = new Vec3(0, 1, 0);
        Vec3 rightVector;

        // When the m_82526_ value of direction with upVector exceeds 0.99 in magnitude, a fixed
        // rightVector replaces the one built from direction and upVector. forwardVector is then
        // built from direction and rightVector, and every spiral offset mixes these two vectors by
        // the cosine and sine of the angle.
        if (Math.abs(direction.m_82526_(upVector)) > 0.99) {
            rightVector = new Vec3(1, 0, 0);
        } else {
            rightVector = direction.m_82537_(upVector).m_82541_();
        }

        Vec3 forwardVector = direction.m_82537_(rightVector).m_82541_();

        int spiralTurns = 6;
        double startRadius = 0.7;

        // t runs from 0 to 1 inclusive in steps of 1/segments, so segments + 1 particles are
        // spawned.
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments;

            Vec3 linePoint = startPos.m_82549_(direction.m_82490_(distance * t));

            // Spiral narrows to zero radius at the target
            double currentRadius = startRadius * (1.0 - t);

            // The spiral makes six full turns over the span. At t = 0.5 the radius is 0.35 and the
            // angle is 6π, halfway through the turns.
            double angle = t * spiralTurns * 2 * Math.PI;

            double offsetX = currentRadius * (Math.cos(angle) * rightVector.m_7096_() + Math.sin(angle) * forwardVector.m_7096_());
            double offsetY = currentRadius * (Math.cos(angle) * rightVector.m_7098_() + Math.sin(angle) * forwardVector.m_7098_());
            double offsetZ = currentRadius * (Math.cos(angle) * rightVector.m_7094_() + Math.sin(angle) * forwardVector.m_7094_());

            // The jitter is scaled by 0.05, half the 0.1 used by the straight trails, so the
            // spiral shape stays visible.
            double randomOffsetX = (random.m_188500_() - 0.5) * 0.05;
            double randomOffsetY = (random.m_188500_() - 0.5) * 0.05;
            double randomOffsetZ = (random.m_188500_() - 0.5) * 0.05;

            Vec3 spiralParticlePos = new Vec3(
                    linePoint.m_7096_() + offsetX + randomOffsetX,
                    linePoint.m_7098_() + offsetY + randomOffsetY,
                    linePoint.m_7094_() + offsetZ + randomOffsetZ
            );

            // Spiral particles are spawned with zero velocity.
            level.m_7106_(particleType,
                    spiralParticlePos.m_7096_(), spiralParticlePos.m_7098_(), spiralParticlePos.m_7094_(),
                    0.0, 0.0, 0.0);
        }
    }

    public static void spawnParticleLineSegment(ClientLevel level, Vec3 startPos, Vec3 direction,
                                                double distance, int segments, SimpleParticleType particleType,
                                                RandomSource random) {
        // Same sampling as the spiral, with segments + 1 points for t from 0 to 1. Each point is
        // jittered independently on every axis with a 0.1 scale and spawned with zero velocity.
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments;

            Vec3 particlePos = startPos.m_82549_(direction.m_82490_(distance * t));

            double offsetX = (random.m_188500_() - 0.5) * 0.1;
            double offsetY = (random.m_188500_() - 0.5) * 0.1;
            double offsetZ = (random.m_188500_() - 0.5) * 0.1;

            level.m_7106_(particleType,
                    particlePos.m_7096_() + offsetX,
                    particlePos.m_7098_() + offsetY,
                    particlePos.m_7094_() + offsetZ,
                    0.0, 0.0, 0.0);
        }
    }

    public static void spawnKillEffect(ClientLevel level, Vec3 targetPos, RandomSource random) {
        // Twenty rounds of two particles at a shared offset make 40 particles, and the second has
        // half the velocity scale of the first. The middle-coordinate offset and velocity skip the
        // 0.5 shift that the other two coordinates use.
        for (int i = 0; i < 20; i++) {
            double offsetX = (random.m_188500_() - 0.5) * 1.5;
            double offsetY = random.m_188500_() * 1.5;
            double offsetZ = (random.m_188500_() - 0.5) * 1.5;

            level.m_7106_(ParticleTypes.f_123744_,
                    targetPos.m_7096_() + offsetX,
                    targetPos.m_7098_() + offsetY,
                    targetPos.m_7094_() + offsetZ,
                    (random.m_188500_() - 0.5) * 0.2,
                    random.m_188500_() * 0.2,
                    (random.m_188500_() - 0.5) * 0.2);

            level.m_7106_(ParticleTypes.f_123762_,
                    targetPos.m_7096_() + offsetX,
                    targetPos.m_7098_() + offsetY,
                    targetPos.m_7094_() + offsetZ,
                    (random.m_188500_() - 0.5) * 0.1,
                    random.m_188500_() * 0.1,
                    (random.m_188500_() - 0.5) * 0.1);
        }
    }

    public static void spawnAttackSparkEffect(ClientLevel level, Vec3 attackPos, RandomSource random) {
        // Four rounds make 8 particles. The offset scale is 0.5, a third of the kill effect's 1.5,
        // so the burst stays tight around attackPos.
        for (int i = 0; i < 4; i++) {
            double offsetX = (random.m_188500_() - 0.5) * 0.5;
            double offsetY = random.m_188500_() * 0.5;
            double offsetZ = (random.m_188500_() - 0.5) * 0.5;

            level.m_7106_(ParticleTypes.f_123744_,
                    attackPos.m_7096_() + offsetX,
                    attackPos.m_7098_() + offsetY,
                    attackPos.m_7094_() + offsetZ,
                    (random.m_188500_() - 0.5) * 0.1,
                    random.m_188500_() * 0.05,
                    (random.m_188500_() - 0.5) * 0.1);

            level.m_7106_(ParticleTypes.f_123762_,
                    attackPos.m_7096_() + offsetX,
                    attackPos.m_7098_() + offsetY,
                    attackPos.m_7094_() + offsetZ,
                    (random.m_188500_() - 0.5) * 0.03,
                    random.m_188500_() * 0.04,
                    (random.m_188500_() - 0.5) * 0.03);
        }
    }
}

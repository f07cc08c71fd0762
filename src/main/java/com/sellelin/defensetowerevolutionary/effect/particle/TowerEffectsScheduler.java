/*
 * Client-side dispatcher that turns a tower effect request into particle calls on
 * TowerParticleSpawner. spawnEffect checks its inputs and then routes by TowerEffectType. Attack
 * lines need both endpoints, kill and spark bursts use only the end point, and the beam type
 * produces nothing. The attack line gets richer as the combo count rises, stacking more straight
 * particle chains plus a spiral once combo exceeds 2. spawnAmbientParticle separately draws
 * vertical particle chains at random points on a disc around a tower base, each topped with a
 * short smoke chain.
 */
package com.sellelin.defensetowerevolutionary.effect.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class TowerEffectsScheduler {
    private static final float[][] BEAM_COLORS = {{1.0f, 0.0f, 0.0f}, {1.0f, 0.5f, 0.0f}, {1.0f, 1.0f, 0.0f}}; // RGB for red, orange, yellow beam tiers
    private static final float[] BEAM_ALPHAS = {1.0f, 0.6f, 0.3f}; // Alpha for each beam tier

    /**
     * A null level or end aborts the call for every type, because each branch needs a world to
     * spawn into and a point to centre on. A null start only blocks the attack line, because the
     * kill and spark effects are placed at end alone.
     */
    public static void spawnEffect(ClientLevel level, Vec3 start, Vec3 end, TowerEffectType type, int combo) {
        if (level == null || end == null) {
            return;
        }

        if (start == null && type == TowerEffectType.PARTICLE_HELL_ATTACK_LINE) {
            return;
        }

        switch (type) {
            case PARTICLE_HELL_ATTACK_LINE:
                spawnAttackLine(level, start, end, combo);
                break;
            case PARTICLE_HELL_KILL_EFFECT:
                spawnKillEffect(level, end);
                break;
            case PARTICLE_HELL_SPARK_EFFECT:
                spawnSparkEffect(level, end);
                break;
            default:
                // Beam effect spawns nothing here
                break;
        }
    }

    /**
     * Segment count is two per block of start-to-end distance, floored at 1: a 3.2-block line
     * gives (int)6.4 = 6 segments, which is 7 particles per straight chain, and a line shorter
     * than half a block still gets 1 segment. The thresholds are strict, so combo 3–4 gets one
     * chain plus a spiral, 5–6 gets two chains, and 7 upward gets three. Combo 2 or lower,
     * including zero and negatives, falls to the base line.
     */
    private static void spawnAttackLine(ClientLevel level, Vec3 start, Vec3 end, int combo) {
        // 计算从起点到终点的距离，用于确定线段的分段数量
        double distance = start.m_82554_(end);
        // 每0.5格一个粒子，确保线段平滑
        int segments = Math.max(1, (int)(distance * 2));

        // 追加处理：在基础线段上添加粒子效果变化
        if (combo > 6) {
            // >6段：叠加三种直线粒子
            TowerParticleSpawner.spawnStraightLine(level, start, end, ParticleTypes.f_123744_, segments, 0.1);
            TowerParticleSpawner.spawnStraightLine(level, start, end, ParticleTypes.f_123762_, segments, 0.1);
            TowerParticleSpawner.spawnStraightLine(level, start, end, ParticleTypes.f_123745_, segments, 0.1);
            // 作为追加效果，添加螺旋粒子
            TowerParticleSpawner.spawnSpiralLine(level, start, end, ParticleTypes.f_123745_, 6, 0.7);
        } else if (combo > 4) {
            // >4段：叠加两种直线粒子
            TowerParticleSpawner.spawnStraightLine(level, start, end, ParticleTypes.f_123744_, segments, 0.1);
            TowerParticleSpawner.spawnStraightLine(level, start, end, ParticleTypes.f_123762_, segments, 0.1);
            // 作为追加效果，添加螺旋粒子
            TowerParticleSpawner.spawnSpiralLine(level, start, end, ParticleTypes.f_123744_, 6, 0.7);
        } else if (combo > 2) {
            // >2段：一种直线粒子
            TowerParticleSpawner.spawnStraightLine(level, start, end, ParticleTypes.f_123744_, segments, 0.1);
            // 作为追加效果，添加螺旋粒子
            TowerParticleSpawner.spawnSpiralLine(level, start, end, ParticleTypes.f_175834_, 6, 0.7);
        } else {
            // 基础攻击线段（<=2段）：生成直线粒子链
            // 在起点和终点之间生成均匀分布的粒子，形成一条直线
            TowerParticleSpawner.spawnStraightLine(level, start, end, ParticleTypes.f_175834_, segments, 0.1);
        }
    }

    /**
     * Two 20-particle bursts are spawned at the same point with a 1.5 spread. The second particle
     * type gets half the velocity scale of the first (0.1 against 0.2).
     */
    private static void spawnKillEffect(ClientLevel level, Vec3 position) {
        TowerParticleSpawner.spawnExplosion(level, position, ParticleTypes.f_123744_, 20, 1.5, 0.2);
        TowerParticleSpawner.spawnExplosion(level, position, ParticleTypes.f_123762_, 20, 1.5, 0.1);
    }

    /**
     * Only two particles of each type are spawned, placed with spawnSpark's upward bias. The
     * second type moves at half the speed of the first.
     */
    private static void spawnSparkEffect(ClientLevel level, Vec3 position) {
        TowerParticleSpawner.spawnSpark(level, position, ParticleTypes.f_123744_, 2, 0.5, 0.1);
        TowerParticleSpawner.spawnSpark(level, position, ParticleTypes.f_123762_, 2, 0.5, 0.05);
    }

    /**
     * This method reads level's random source directly, so level must be non-null here; unlike
     * spawnEffect it does not check. In each of the lineCount iterations, the square root on the
     * radius draw spreads points evenly over the disc area instead of crowding them near the
     * centre, because area grows with r squared.
     */
    public static void spawnAmbientParticle(ClientLevel level, Vec3 basePos, float radius, int lineCount, float lineLength,
                                            int variant) {
        RandomSource random = level.f_46441_;
        
        // 每0.5格一个粒子，确保粒子链足够长
        int segments = Math.max(1, (int)(lineLength * 2));
        
        for (int i = 0; i < lineCount; i++) {
            // 在底座半径内随机取点
            double angle = random.m_188500_() * 2 * Math.PI;
            double r = Math.sqrt(random.m_188500_()) * radius;
            
            double offsetX = Math.cos(angle) * r;
            double offsetZ = Math.sin(angle) * r;
            
            Vec3 lineStart = basePos.m_82520_(offsetX, 0, offsetZ);
            // 从底座向上生成粒子链，长度由lineLength控制
            Vec3 lineEnd = lineStart.m_82520_(0, lineLength, 0);
            
            // A variant other than 1, 2 or 3 spawns no main chain, but the smoke chain below is
            // still added for that point.
            switch(variant) {
                // 根据不同的 variant 选择不同的粒子组合
                case 1:
                    TowerParticleSpawner.spawnStraightLine(level, lineStart, lineEnd, ParticleTypes.f_175834_, segments, 0.0);
                    break;
                case 2:
                    TowerParticleSpawner.spawnStraightLine(level, lineStart, lineEnd, ParticleTypes.f_123744_, segments, 0.0);
                    break;
                case 3:
                    TowerParticleSpawner.spawnStraightLine(level, lineStart, lineEnd, ParticleTypes.f_175834_, segments, 0.0);
                    TowerParticleSpawner.spawnStraightLine(level, lineStart, lineEnd, ParticleTypes.f_123744_, segments, 0.0);
                    break;
            }
            
            // 在粒子链上方添加一段烟雾粒子
            double smokeBaseOffset = lineLength * 0.75;
            double smokeLength = lineLength * 0.3;
            Vec3 smokeLineStart = lineStart.m_82520_(0, smokeBaseOffset, 0);
            Vec3 smokeLineEnd = smokeLineStart.m_82520_(0, smokeLength, 0);
            
            TowerParticleSpawner.spawnStraightLine(level, smokeLineStart, smokeLineEnd, ParticleTypes.f_123762_, segments, 0.0);
        }
    }
}

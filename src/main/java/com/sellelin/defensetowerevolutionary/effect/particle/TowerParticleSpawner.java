/*
 * Stateless helpers that place particles into a client level in simple shapes: straight chains and
 * tapering spirals between two points, and randomised bursts around a point. Each helper takes its
 * jitter from the level's own random source and emits one particle per step, so callers set the
 * density through the segment or count argument. The line helpers interpolate from start towards
 * end by distance × t, which puts t = 0 on start and t = 1 on end.
 */
package com.sellelin.defensetowerevolutionary.effect.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * 提供通用的粒子生成逻辑，支持直线粒子链、螺旋线、爆炸类特效。
 */
public class TowerParticleSpawner {

    /**
     * 在两点间生成一条直线的粒子链。
     */
    public static void spawnStraightLine(ClientLevel level, Vec3 start, Vec3 end, SimpleParticleType particleType,
                                         int segments, double offsetRange) {
        // Places segments + 1 particles, including both endpoints. segments must be at least 1
        // because it is the divisor for t; the callers in TowerEffectsScheduler floor it at 1.
        RandomSource random = level.f_46441_;
        
        Vec3 direction = end.m_82546_(start);
        double distance = direction.m_82553_();
        Vec3 normalizedDir = direction.m_82541_();
        
        // 在线段上均匀分布粒子
        for (int i = 0; i <= segments; i++) {
            // For example, 4 segments gives t = 0, 0.25, 0.5, 0.75 and 1.
            double t = (double) i / segments; // t 从 0 到 1
            Vec3 basePos = start.m_82549_(normalizedDir.m_82490_(distance * t));
            
            // 添加可选的随机偏移
            double offsetX = (random.m_188500_() - 0.5) * offsetRange;
            double offsetY = (random.m_188500_() - 0.5) * offsetRange;
            double offsetZ = (random.m_188500_() - 0.5) * offsetRange;
            
            // The three velocity arguments are zero, so this call gives the particles no starting
            // motion.
            level.m_7106_(particleType,
                    basePos.m_7096_() + offsetX,
                    basePos.m_7098_() + offsetY,
                    basePos.m_7094_() + offsetZ,
                    0.0, 0.0, 0.0);
        }
    }


    /**
     * 在两点间生成螺旋线形态的粒子链。
     * 
     * @param level 客户端世界
     * @param start 起点位置
     * @param end 终点位置
     * @param particleType 粒子类型
     * @param turns 螺旋线的圈数（完整回转次数）
     * @param startRadius 起点处的螺旋半径
     */
    public static void spawnSpiralLine(ClientLevel level, Vec3 start, Vec3 end, SimpleParticleType particleType,
                                       int turns, double startRadius) {
        // The spiral is drawn in the plane perpendicular to the axis. right is the axis crossed
        // with world up, and forward is the axis crossed with right, giving two perpendicular unit
        // vectors that the cos and sin terms combine into a circle.
        RandomSource random = level.f_46441_;

        // 计算线段方向和长度
        Vec3 direction = end.m_82546_(start);
        double distance = direction.m_82553_();
        Vec3 normalizedDir = direction.m_82541_();

        // 构造垂直平面
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right;
        // When the axis is within about 8 degrees of vertical (absolute dot above 0.99), its cross
        // product with up is nearly zero and normalising it would be unstable, so the fixed X axis
        // is used instead.
        if (Math.abs(normalizedDir.m_82526_(up)) > 0.99) {
            // 防止平行
            right = new Vec3(1, 0, 0);
        } else {
            right = normalizedDir.m_82537_(up).m_82541_();
        }
        Vec3 forward = normalizedDir.m_82537_(right).m_82541_();

        // The particle count ignores the caller and is two per block of distance, at least 1,
        // which matches the density of the straight chains.
        int segments = Math.max(1, (int)(distance * 2));
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments; // 0~1
            // 在中轴线上的插值点
            Vec3 linePoint = start.m_82549_(normalizedDir.m_82490_(distance * t));
            // 螺旋半径随t线性衰减（越靠近终点越小）
            double currentRadius = startRadius * (1.0 - t);
            // 螺旋角度
            double angle = t * turns * 2 * Math.PI;
            // 螺旋偏移
            double offsetX = currentRadius * (Math.cos(angle) * right.m_7096_() + Math.sin(angle) * forward.m_7096_());
            double offsetY = currentRadius * (Math.cos(angle) * right.m_7098_() + Math.sin(angle) * forward.m_7098_());
            double offsetZ = currentRadius * (Math.cos(angle) * right.m_7094_() + Math.sin(angle) * forward.m_7094_());
            // 添加一点随机扰动
            double randX = (random.m_188500_() - 0.5) * 0.05;
            double randY = (random.m_188500_() - 0.5) * 0.05;
            double randZ = (random.m_188500_() - 0.5) * 0.05;
            level.m_7106_(particleType,
                    linePoint.m_7096_() + offsetX + randX,
                    linePoint.m_7098_() + offsetY + randY,
                    linePoint.m_7094_() + offsetZ + randZ,
                    0.0, 0.0, 0.0);
        }
    }

    /**
     * 在指定坐标附近生成爆炸状粒子。
     */
    public static void spawnExplosion(ClientLevel level, Vec3 center, SimpleParticleType particleType, int count,
                                       double spread, double speed) {
        // On each axis, the position offset is centred on zero and scaled by spread, and the
        // velocity is centred on zero and scaled by speed, so particles scatter in every direction
        // around center. A count of zero or less spawns nothing.
        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; i++) {
            double offsetX = (random.m_188500_() - 0.5) * spread;
            double offsetY = (random.m_188500_() - 0.5) * spread;
            double offsetZ = (random.m_188500_() - 0.5) * spread;

            double vx = (random.m_188500_() - 0.5) * speed;
            double vy = (random.m_188500_() - 0.5) * speed;
            double vz = (random.m_188500_() - 0.5) * speed;

            level.m_7106_(particleType,
                    center.f_82479_ + offsetX,
                    center.f_82480_ + offsetY,
                    center.f_82481_ + offsetZ,
                    vx, vy, vz);
        }
    }

    /**
     * 生成向上散开的轻量火花粒子。
     */
    public static void spawnSpark(ClientLevel level, Vec3 center, SimpleParticleType particleType, int count,
                                   double spread, double speed) {
        // Unlike spawnExplosion, the vertical offset and vertical velocity are not re-centred by
        // subtracting 0.5. That is what biases the sparks upward, while X and Z still scatter both
        // ways.
        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; i++) {
            double offsetX = (random.m_188500_() - 0.5) * spread;
            double offsetY = random.m_188500_() * spread;
            double offsetZ = (random.m_188500_() - 0.5) * spread;

            double vx = (random.m_188500_() - 0.5) * speed;
            double vy = random.m_188500_() * speed;
            double vz = (random.m_188500_() - 0.5) * speed;

            level.m_7106_(particleType,
                    center.f_82479_ + offsetX,
                    center.f_82480_ + offsetY,
                    center.f_82481_ + offsetZ,
                    vx, vy, vz);
        }
    }
}

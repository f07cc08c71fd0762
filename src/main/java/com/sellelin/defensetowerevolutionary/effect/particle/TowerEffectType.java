package com.sellelin.defensetowerevolutionary.effect.particle;

/**
 * 地狱火塔特效类型定义。
 */
public enum TowerEffectType {
    /**
     * 攻击线特效：单目标粒子激光，连击会追加不同粒子变化。
     */
    PARTICLE_HELL_ATTACK_LINE,
    /**
     * 击杀特效：爆炸状粒子组合。
     */
    PARTICLE_HELL_KILL_EFFECT,
    /**
     * 火花特效：轻量粒子。
     */
    PARTICLE_HELL_SPARK_EFFECT,
    /**
     * 光束特效：目前不生成任何粒子。
     */
    BEAM_HELL_LIGHT_BEAM
}

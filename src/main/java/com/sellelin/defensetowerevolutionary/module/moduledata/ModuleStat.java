/*
 * Named stat keys shared by ModuleDefinitions and ModuleEffects. Each constant carries the
 * lowercase key used in the effect maps and the Chinese label that getDescription prints.
 */
package com.sellelin.defensetowerevolutionary.module.moduledata;

/**
 * 模块属性枚举类
 * 定义所有可用的模块属性
 */
public enum ModuleStat {
    // 基础状态
    MAX_HEALTH("max_health", "最大生命值"),
    ARMOR("armor", "护甲"),
    TOUGHNESS("toughness", "韧性"),
    ATTACK_DAMAGE("attack_damage", "攻击力"),
    ATTACK_RANGE("attack_range", "攻击范围"),
    ATTACK_SPEED("attack_speed", "攻击速度"),
    HEALTH_REGEN("health_regen", "生命每秒恢复"),
    RESISTANCE("resistance", "抗性"),
    // 特殊状态
    TARGET_COUNT("target_count", "目标数量"),
    SIZE_INCREASE("size_increase", "体型增大");

    private final String key;
    private final String description;

    ModuleStat(String key, String description) {
        this.key = key;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 根据键获取枚举值
     * @param key 属性键
     * @return 对应的枚举值，如果未找到则返回null
     */
    public static ModuleStat fromKey(String key) {
        // Linear scan by key. Since the keys differ across constants, the first match is the only
        // one. An unknown or null key returns null, which getDescription treats as nothing to
        // print.
        for (ModuleStat stat : values()) {
            if (stat.key.equals(key)) {
                return stat;
            }
        }
        return null;
    }
}

/*
 * Fixed catalogue of tower modules. Each constant pairs a display id such as "G-01-1", a Chinese
 * name, a registry name, a tier and a type string ("general" or "hell_tower"). It also holds a
 * ModuleEffects built by chaining addMultiply, addAdd and addBoolean with ModuleStat keys.
 * getDescription turns those effects into one text line per stat, with ModuleStat.fromKey
 * supplying the wording, and fromId maps an id string back to its constant. Each effects object is
 * built once per constant and handed out by getEffects, so its maps are shared by every caller.
 */
package com.sellelin.defensetowerevolutionary.module.moduledata;

import java.util.Map;

/**
 * 模块定义枚举类
 * 包含所有模块的配置信息，包括ID、名称、等级、类型和效果
 */
public enum ModuleDefinitions {
    // G系列模块（通用）
    G_01_1("G-01-1", "不朽丰碑I", "immortal_monument_1", 1, "general", new ModuleEffects()
            .addMultiply(ModuleStat.MAX_HEALTH.getKey(), 1.3f)
            .addMultiply(ModuleStat.ARMOR.getKey(), 1.25f)
            .addMultiply(ModuleStat.TOUGHNESS.getKey(), 1.2f)
            .addMultiply(ModuleStat.ATTACK_DAMAGE.getKey(), 1.2f)
            .addBoolean(ModuleStat.SIZE_INCREASE.getKey(), true)),

    /**
     * Multipliers are ratios to 1.0, so 1.6f on MAX_HEALTH reads as +60% in getDescription, and
     * each higher tier repeats the same stats with larger factors.
     */
    G_01_2("G-01-2", "不朽丰碑II", "immortal_monument_2", 2, "general", new ModuleEffects()
            .addMultiply(ModuleStat.MAX_HEALTH.getKey(), 1.6f)
            .addMultiply(ModuleStat.ARMOR.getKey(), 1.5f)
            .addMultiply(ModuleStat.TOUGHNESS.getKey(), 1.4f)
            .addMultiply(ModuleStat.ATTACK_DAMAGE.getKey(), 1.4f)
            .addBoolean(ModuleStat.SIZE_INCREASE.getKey(), true)),

    G_01_3("G-01-3", "不朽丰碑III", "immortal_monument_3", 3, "general", new ModuleEffects()
            .addMultiply(ModuleStat.MAX_HEALTH.getKey(), 1.9f)
            .addMultiply(ModuleStat.ARMOR.getKey(), 1.75f)
            .addMultiply(ModuleStat.TOUGHNESS.getKey(), 1.6f)
            .addMultiply(ModuleStat.ATTACK_DAMAGE.getKey(), 1.6f)
            .addBoolean(ModuleStat.SIZE_INCREASE.getKey(), true)),

    /**
     * Growth per tier is not linear: 1.5f, 2.5f and 5.0f become +50%, +150% and +400% in the
     * description.
     */
    G_02_1("G-02-1", "铜墙铁壁I", "impregnable_fortress_1", 1, "general", new ModuleEffects()
            .addMultiply(ModuleStat.MAX_HEALTH.getKey(), 1.5f)),

    G_02_2("G-02-2", "铜墙铁壁II", "impregnable_fortress_2", 2, "general", new ModuleEffects()
            .addMultiply(ModuleStat.MAX_HEALTH.getKey(), 2.5f)),

    G_02_3("G-02-3", "铜墙铁壁III", "impregnable_fortress_3", 3, "general", new ModuleEffects()
            .addMultiply(ModuleStat.MAX_HEALTH.getKey(), 5.0f)),

    G_03_1("G-03-1", "穿针引线I", "needle_thread_1", 1, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_RANGE.getKey(), 1.5f)),

    G_03_2("G-03-2", "穿针引线II", "needle_thread_2", 2, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_RANGE.getKey(), 1.7f)),

    G_03_3("G-03-3", "穿针引线III", "needle_thread_3", 3, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_RANGE.getKey(), 2.0f)),

    G_04_1("G-04-1", "致命打击I", "lethal_blow_1", 1, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_DAMAGE.getKey(), 1.5f)),

    G_04_2("G-04-2", "致命打击II", "lethal_blow_2", 2, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_DAMAGE.getKey(), 2.5f)),

    G_04_3("G-04-3", "致命打击III", "lethal_blow_3", 3, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_DAMAGE.getKey(), 4.0f)),

    G_05_1("G-05-1", "闪电打击I", "lightning_strike_1", 1, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_SPEED.getKey(), 1.2f)),

    G_05_2("G-05-2", "闪电打击II", "lightning_strike_2", 2, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_SPEED.getKey(), 1.5f)),

    G_05_3("G-05-3", "闪电打击III", "lightning_strike_3", 3, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ATTACK_SPEED.getKey(), 2.0f)),

    G_06_1("G-06-1", "防御强化模块", "fortified_defense_1", 1, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ARMOR.getKey(), 1.3f)
            .addMultiply(ModuleStat.TOUGHNESS.getKey(), 1.3f)),

    G_06_2("G-06-2", "装甲强化模块", "fortified_defense_2", 2, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ARMOR.getKey(), 1.7f)
            .addMultiply(ModuleStat.TOUGHNESS.getKey(), 1.7f)),

    G_06_3("G-06-3", "绝对防御模块", "fortified_defense_3", 3, "general", new ModuleEffects()
            .addMultiply(ModuleStat.ARMOR.getKey(), 2.5f)
            .addMultiply(ModuleStat.TOUGHNESS.getKey(), 2.5f)),

    /**
     * The three G_07 tiers share one display name and use additive values, so getDescription shows
     * plain amounts such as "+ 1.0" instead of percentages.
     */
    G_07_1("G-07-1", "熔岩再生模块", "eternal_inscription_1", 1, "general", new ModuleEffects()
            .addAdd(ModuleStat.HEALTH_REGEN.getKey(), 1.0f)
            .addAdd(ModuleStat.RESISTANCE.getKey(), 3.0f)),

    G_07_2("G-07-2", "熔岩再生模块", "eternal_inscription_2", 2, "general", new ModuleEffects()
            .addAdd(ModuleStat.HEALTH_REGEN.getKey(), 2.0f)
            .addAdd(ModuleStat.RESISTANCE.getKey(), 5.0f)),

    G_07_3("G-07-3", "熔岩再生模块", "eternal_inscription_3", 3, "general", new ModuleEffects()
            .addAdd(ModuleStat.HEALTH_REGEN.getKey(), 3.0f)
            .addAdd(ModuleStat.RESISTANCE.getKey(), 10.0f)),

    // H系列模块（地狱塔专用）
    H_01_1("H-01-1", "地狱分裂线I", "hell_split_1", 1, "hell_tower", new ModuleEffects()
            .addAdd(ModuleStat.TARGET_COUNT.getKey(), 2.0f)),

    /**
     * TARGET_COUNT is additive, so this tier prints as "+ 5.0 目标数量".
     */
    H_01_2("H-01-2", "地狱分裂线II", "hell_split_2", 2, "hell_tower", new ModuleEffects()
            .addAdd(ModuleStat.TARGET_COUNT.getKey(), 5.0f)),

    H_01_3("H-01-3", "地狱分裂线III", "hell_split_3", 3, "hell_tower", new ModuleEffects()
            .addAdd(ModuleStat.TARGET_COUNT.getKey(), 9.0f));

    private final String id;
    private final String name;
    private final String registryName;
    /**
     * In every constant, level equals the trailing digit of both id and registryName.
     */
    private final int level;
    private final String type;
    /**
     * getEffects returns this same object, so any later change to its maps also shows up in every
     * later getDescription call on this constant.
     */
    private final ModuleEffects effects;

    ModuleDefinitions(String id, String name, String registryName, int level, String type, ModuleEffects effects) {
        this.id = id;
        this.name = name;
        this.registryName = registryName;
        this.level = level;
        this.type = type;
        this.effects = effects;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public ModuleEffects getEffects() {
        return effects;
    }

    /**
     * 获取格式化的效果描述
     * @return 效果描述字符串
     */
    public String getDescription() {
        // Text is built in three passes: additive, then multiplicative, then true booleans. The
        // groups therefore always appear in that order, while order inside a group follows HashMap
        // iteration, not the order in which the add calls were chained.
        StringBuilder desc = new StringBuilder();

        // 处理加法效果
        for (Map.Entry<String, Float> entry : effects.getAllAdd().entrySet()) {
            String statKey = entry.getKey();
            float value = entry.getValue();
            // A key with no matching ModuleStat is skipped and produces no line.
            ModuleStat stat = ModuleStat.fromKey(statKey);
            if (stat != null) {
                // The float prints through StringBuilder as, for example, "3.0", giving a line
                // like "+ 3.0 抗性".
                desc.append("+ ").append(value).append(" ").append(stat.getDescription()).append("\n");
            }
        }

        // 处理乘法效果
        for (Map.Entry<String, Float> entry : effects.getAllMultiply().entrySet()) {
            String statKey = entry.getKey();
            float multiplier = entry.getValue();
            ModuleStat stat = ModuleStat.fromKey(statKey);
            if (stat != null) {
                // takes 1.3f -> 30%
                int percent = Math.round((multiplier - 1.0f) * 100);
                // A multiplier of exactly 1.0 is not above 1 and gets "-", printing "- 0%". Below
                // 1, for example 0.8f, percent is -20 and Math.abs prints "- 20%".
                String sign = multiplier > 1.0f ? "+" : "-";
                desc.append(sign).append(" ").append(Math.abs(percent)).append("% ").append(stat.getDescription()).append("\n");
            }
        }

        // 处理布尔效果
        for (Map.Entry<String, Boolean> entry : effects.getAllBoolean().entrySet()) {
            String statKey = entry.getKey();
            boolean value = entry.getValue();
            // A false entry is stored but prints nothing; a true one prints only the stat's
            // description, for example "体型增大".
            if (value) {
                ModuleStat stat = ModuleStat.fromKey(statKey);
                if (stat != null) {
                    desc.append(stat.getDescription()).append("\n");
                }
            }
        }

        // 移除末尾的换行符
        if (desc.length() > 0) {
            // Every appended line ends in "\n", so this removes only the final newline. When
            // nothing was printable, the method returns an empty string.
            desc.setLength(desc.length() - 1);
        }

        return desc.toString();
    }

    /**
     * 根据ID获取模块定义
     * @param id 模块ID（如"G-01-1"）
     * @return 对应的ModuleDefinitions，如果未找到则返回null
     */
    public static ModuleDefinitions fromId(String id) {
        // Linear scan over all constants. An unknown id, or null, falls through to return null,
        // since def.id.equals never matches it.
        for (ModuleDefinitions def : values()) {
            if (def.id.equals(id)) {
                return def;
            }
        }
        return null;
    }

    public String getRegistryName() {
        return registryName;
    }
}

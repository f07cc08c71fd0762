/*
 * Holds a fixed registry of module definitions that is built once, in a static initializer, into
 * an insertion-ordered map keyed by module id. Each ModuleData bundles an id, display name,
 * prefix, category, tier level, type, restriction strings and a ModuleEffects holder, which stores
 * named numeric, string and boolean effect values in separate maps. Lookups return null for
 * unknown ids, and the filter methods scan every entry in registration order, so results list
 * G-01-1 first and H-01-3 last. Callers such as SpeedBoostModuleItem look a module up by id and
 * read a single named effect value from it.
 */
package com.sellelin.defensetowerevolutionary.module.moduleconfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模块配置类 - 存储所有模块的静态数据
 * 包括模块ID、名称、前缀、级别、类型以及效果数值
 */
public class ModuleConfig {
    
    /**
     * 模块效果类 - 存储模块的具体效果数值
     */
    public static class ModuleEffects {
        /**
         * Each value type has its own map, so one key can hold a numeric, a string and a boolean
         * value independently.
         */
        private final Map<String, Float> numericEffects = new HashMap<>();
        private final Map<String, String> stringEffects = new HashMap<>();
        private final Map<String, Boolean> booleanEffects = new HashMap<>();
        
        public ModuleEffects addNumeric(String key, float value) {
            numericEffects.put(key, value);
            // Returning this lets the module tables chain several add calls inside a single
            // constructor argument.
            return this;
        }
        
        public ModuleEffects addString(String key, String value) {
            stringEffects.put(key, value);
            return this;
        }
        
        public ModuleEffects addBoolean(String key, boolean value) {
            booleanEffects.put(key, value);
            return this;
        }
        
        public float getNumeric(String key) {
            // A missing key reads as 0.0f, which a caller cannot tell apart from an explicit zero
            // unless it checks hasEffect.
            return numericEffects.getOrDefault(key, 0.0f);
        }
        
        public String getString(String key) {
            return stringEffects.getOrDefault(key, "");
        }
        
        public boolean getBoolean(String key) {
            return booleanEffects.getOrDefault(key, false);
        }
        
        public boolean hasEffect(String key) {
            // The key counts as present if any of the three maps holds it, whatever its type.
            return numericEffects.containsKey(key) || stringEffects.containsKey(key) || booleanEffects.containsKey(key);
        }
    }
    
    /**
     * 模块数据类 - 完整的模块静态数据
     */
    public static class ModuleData {
        private final String id;
        private final String name;
        private final String prefix;
        private final String category;
        private final int level;
        private final String type;
        private final ModuleEffects effects;
        private final List<String> restrictions;
        
        public ModuleData(String id, String name, String prefix, String category, int level, 
                         String type, ModuleEffects effects, List<String> restrictions) {
            // The effects object and restriction list are stored as passed, so the fixed-size
            // Arrays.asList lists from the tables become the lists that getRestrictions returns.
            this.id = id;
            this.name = name;
            this.prefix = prefix;
            this.category = category;
            this.level = level;
            this.type = type;
            this.effects = effects;
            this.restrictions = restrictions;
        }
        
        // Getter methods
        public String getId() { return id; }
        public String getName() { return name; }
        public String getPrefix() { return prefix; }
        public String getCategory() { return category; }
        public int getLevel() { return level; }
        public String getType() { return type; }
        public ModuleEffects getEffects() { return effects; }
        public List<String> getRestrictions() { return restrictions; }
        
        public boolean hasRestriction(String restriction) {
            // The match is on the whole string, so callers must pass forms such as
            // "mutually_exclusive:speed" or "tower_specific:hell_tower".
            return restrictions.contains(restriction);
        }
    }
    
    // 模块数据存储
    private static final Map<String, ModuleData> ALL_MODULES = new LinkedHashMap<>();
    
    // 静态初始化块 - 初始化所有模块数据
    static {
        // ALL_MODULES is declared above this block, so it is already initialized when addModule
        // runs, and moving the block above the field would make addModule fail on a null map.
        initGeneralModules();
        initHellTowerEvolutionModules();
    }
    
    /**
     * 初始化通用模块
     */
    private static void initGeneralModules() {
        // 区域G: 通用进化模块 G-01
        addModule(new ModuleData("G-01-1", "不朽丰碑I", "通用", "size", 1, "general",
                new ModuleEffects()
                    .addNumeric("health_multiplier", 1.3f)
                    .addNumeric("armor_multiplier", 1.25f)
                    .addNumeric("toughness_multiplier", 1.2f)
                    .addNumeric("attack_multiplier", 1.2f)
                    .addBoolean("size_increase", true),
                Arrays.asList("tower_specific:none", "mutually_exclusive:size")));
        
        // Within a group, ids differ only in the last digit and the level rises with it, and the
        // first four characters ("G-01") are what SpeedBoostModuleItem uses to find a same-branch
        // module to replace.
        addModule(new ModuleData("G-01-2", "不朽丰碑II", "通用", "size", 2, "general",
                new ModuleEffects()
                    .addNumeric("health_multiplier", 1.6f)
                    .addNumeric("armor_multiplier", 1.5f)
                    .addNumeric("toughness_multiplier", 1.4f)
                    .addNumeric("attack_multiplier", 1.4f)
                    .addBoolean("size_increase", true),
                Arrays.asList("tower_specific:none", "mutually_exclusive:size")));
                
        addModule(new ModuleData("G-01-3", "不朽丰碑III", "通用", "size", 3, "general",
                new ModuleEffects()
                    .addNumeric("health_multiplier", 1.9f)
                    .addNumeric("armor_multiplier", 1.75f)
                    .addNumeric("toughness_multiplier", 1.6f)
                    .addNumeric("attack_multiplier", 1.6f)
                    .addBoolean("size_increase", true),
                Arrays.asList("tower_specific:none", "mutually_exclusive:size")));
        
        // 区域G: 通用进化模块 G-02 
        addModule(new ModuleData("G-02-1", "铜墙铁壁I", "通用", "health", 1, "general",
                new ModuleEffects()
                    .addNumeric("health_multiplier", 1.5f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:health")));
        
        // Health tiers multiply by 1.5, 2.5 and 5.0, so their growth is uneven rather than a fixed
        // step.
        addModule(new ModuleData("G-02-2", "铜墙铁壁II", "通用", "health", 2, "general",
                new ModuleEffects()
                    .addNumeric("health_multiplier", 2.5f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:health")));
                
        addModule(new ModuleData("G-02-3", "铜墙铁壁III", "通用", "health", 3, "general",
                new ModuleEffects()
                    .addNumeric("health_multiplier", 5.0f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:health")));
        
        // 区域G: 通用进化模块 G-03
        addModule(new ModuleData("G-03-1", "穿针引线I", "通用", "range", 1, "general",
                new ModuleEffects()
                    .addNumeric("range_multiplier", 1.5f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:range")));
        
        addModule(new ModuleData("G-03-2", "穿针引线II", "通用", "range", 2, "general",
                new ModuleEffects()
                    .addNumeric("range_multiplier", 1.7f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:range")));
                
        addModule(new ModuleData("G-03-3", "穿针引线III", "通用", "range", 3, "general",
                new ModuleEffects()
                    .addNumeric("range_multiplier", 2.0f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:range")));
        
        // 区域G: 通用进化模块 G-04
        addModule(new ModuleData("G-04-1", "致命打击I", "通用", "attack", 1, "general",
                new ModuleEffects()
                    .addNumeric("attack_multiplier", 1.5f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:attack")));
        
        addModule(new ModuleData("G-04-2", "致命打击II", "通用", "attack", 2, "general",
                new ModuleEffects()
                    .addNumeric("attack_multiplier", 2.0f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:attack")));
        
        addModule(new ModuleData("G-04-3", "致命打击III", "通用", "attack", 3, "general",
                new ModuleEffects()
                    .addNumeric("attack_multiplier", 2.8f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:attack")));
        
        // 区域G: 通用进化模块 G-05
        addModule(new ModuleData("G-05-1", "闪电打击I", "通用", "speed", 1, "general",
                new ModuleEffects()
                    .addNumeric("speed_multiplier", 1.2f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:speed")));
        
        // The G-05 speed_multiplier values of 1.2, 1.5 and 2.0 turn a 20-tick cooldown into 17, 14
        // and 10 ticks when SpeedBoostModuleItem rounds up.
        addModule(new ModuleData("G-05-2", "闪电打击II", "通用", "speed", 2, "general",
                new ModuleEffects()
                    .addNumeric("speed_multiplier", 1.5f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:speed")));
                
        addModule(new ModuleData("G-05-3", "闪电打击III", "通用", "speed", 3, "general",
                new ModuleEffects()
                    .addNumeric("speed_multiplier", 2.0f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:speed")));
        
        // 区域G: 通用进化模块 G-06
        addModule(new ModuleData("G-06-1", "防御强化模块", "通用", "defense", 1, "general",
                new ModuleEffects()
                    .addNumeric("armor_multiplier", 1.3f)
                    .addNumeric("toughness_multiplier", 1.3f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:defense")));
        
        addModule(new ModuleData("G-06-2", "装甲强化模块", "通用", "defense", 2, "general",
                new ModuleEffects()
                    .addNumeric("armor_multiplier", 1.7f)
                    .addNumeric("toughness_multiplier", 1.7f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:defense")));
                
        addModule(new ModuleData("G-06-3", "绝对防御模块", "通用", "defense", 3, "general",
                new ModuleEffects()
                    .addNumeric("armor_multiplier", 2.5f)
                    .addNumeric("toughness_multiplier", 2.5f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:defense")));
        
        // 区域G: 通用进化模块 G-07
        addModule(new ModuleData("G-07-1", "熔岩再生模块", "通用", "regen", 1, "general",
                new ModuleEffects()
                    .addNumeric("regen_level", 1.0f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:regen")));

        addModule(new ModuleData("G-07-2", "地狱再生模块", "通用", "regen", 2, "general",
                new ModuleEffects()
                    .addNumeric("regen_level", 3.0f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:regen")));
                
        // Tier III keeps tier II's regen_level of 3 and differs only by adding resistance_level.
        addModule(new ModuleData("G-07-3", "狱火再生模块", "通用", "regen", 3, "general",
                new ModuleEffects()
                    .addNumeric("regen_level", 3.0f)
                    .addNumeric("resistance_level", 2.0f),
                Arrays.asList("tower_specific:none", "mutually_exclusive:regen")));

    }
    
    /**
     * 初始化地狱塔进化模块
     */
    private static void initHellTowerEvolutionModules() {
        // 地狱塔专属进化模块 H-01
        addModule(new ModuleData("H-01-1", "地狱分裂线I", "地狱塔", "multi_target", 1, "evolution",
                new ModuleEffects()
                    .addNumeric("target_count", 3.0f),
                Arrays.asList("tower_specific:hell_tower", "mutually_exclusive:multi_target")));
        
        // These entries are typed "evolution" with a hell_tower restriction, so
        // getAllGeneralModules leaves them out while getAllEvolutionModules returns them.
        addModule(new ModuleData("H-01-2", "地狱分裂线II", "地狱塔", "multi_target", 2, "evolution",
                new ModuleEffects()
                    .addNumeric("target_count", 6.0f), 
                Arrays.asList("tower_specific:hell_tower", "mutually_exclusive:multi_target")));
        
        addModule(new ModuleData("H-01-3", "地狱分裂线III", "地狱塔", "multi_target", 3, "evolution",
                new ModuleEffects()
                    .addNumeric("target_count", 10.0f),
                Arrays.asList("tower_specific:hell_tower", "mutually_exclusive:multi_target")));
    }
    
    /**
     * 添加模块到配置中
     */
    private static void addModule(ModuleData module) {
        // A repeated id replaces the earlier entry, and because the map is a LinkedHashMap, that
        // entry keeps its original position in iteration order.
        ALL_MODULES.put(module.getId(), module);
    }
    
    /**
     * 获取所有模块ID
     */
    public static Set<String> getAllModuleIds() {
        // The result is a read-only view of the live key set, in registration order.
        return Collections.unmodifiableSet(ALL_MODULES.keySet());
    }
    
    /**
     * 根据ID获取模块数据
     */
    public static ModuleData getModuleById(String id) {
        // Unknown ids, including ids that differ only in case, return null.
        return ALL_MODULES.get(id);
    }
    
    /**
     * 根据类型获取所有模块
     */
    public static List<ModuleData> getModulesByType(String type) {
        // Each call builds a new list, so callers may change it without affecting the registry.
        List<ModuleData> result = new ArrayList<>();
        for (ModuleData module : ALL_MODULES.values()) {
            // The stored type is the receiver of equals, so a null argument simply matches
            // nothing.
            if (module.getType().equals(type)) {
                result.add(module);
            }
        }
        return result;
    }
    
    /**
     * 根据前缀获取模块
     */
    public static List<ModuleData> getModulesByPrefix(String prefix) {
        List<ModuleData> result = new ArrayList<>();
        for (ModuleData module : ALL_MODULES.values()) {
            // Prefix holds the display prefix such as "通用", not an id prefix such as "G-01".
            if (module.getPrefix().equals(prefix)) {
                result.add(module);
            }
        }
        return result;
    }
    
    /**
     * 根据分类获取模块
     */
    public static List<ModuleData> getModulesByCategory(String category) {
        List<ModuleData> result = new ArrayList<>();
        for (ModuleData module : ALL_MODULES.values()) {
            // Category is the branch name shown in the tables, such as "speed" or "multi_target",
            // and returns every tier in that branch.
            if (module.getCategory().equals(category)) {
                result.add(module);
            }
        }
        return result;
    }
    
    /**
     * 获取模块总数
     */
    public static int getTotalModuleCount() {
        // With the tables above this is 24, made up of 21 general entries and 3 hell-tower
        // entries.
        return ALL_MODULES.size();
    }
    
    /**
     * 获取所有通用模块
     */
    public static List<ModuleData> getAllGeneralModules() {
        return getModulesByType("general");
    }
    
    /**
     * 获取所有进化模块
     */
    public static List<ModuleData> getAllEvolutionModules() {
        return getModulesByType("evolution");
    }
    
    /**
     * 获取所有特殊模块
     */
    public static List<ModuleData> getAllSpecialModules() {
        // No registered entry has type "special", so this currently returns an empty list.
        return getModulesByType("special");
    }
    
    /**
     * 检查模块是否存在
     */
    public static boolean moduleExists(String id) {
        // This checks for the key only, without fetching the ModuleData that getModuleById
        // returns.
        return ALL_MODULES.containsKey(id);
    }
    
}

package com.sellelin.defensetowerevolutionary.module.moduledata;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块效果数据容器
 * 存储所有类型的属性修改效果
 */
public class ModuleEffects {
    /**
     * A key may appear in more than one map, and the maps are independent. Putting the same key
     * twice into one map keeps only the last value.
     */
    private final Map<String, Float> addMap = new HashMap<>();
    private final Map<String, Float> multiplyMap = new HashMap<>();
    private final Map<String, Boolean> booleanMap = new HashMap<>();

    /**
     * 添加加法效果
     * @param key 效果键
     * @param value 增加值
     * @return 自身引用，支持链式调用
     */
    public ModuleEffects addAdd(String key, float value) {
        this.addMap.put(key, value);
        return this;
    }

    /**
     * 添加乘法效果
     * @param key 效果键
     * @param value 乘数
     * @return 自身引用，支持链式调用
     */
    public ModuleEffects addMultiply(String key, float value) {
        this.multiplyMap.put(key, value);
        return this;
    }

    /**
     * 添加布尔效果
     * @param key 效果键
     * @param value 布尔值
     * @return 自身引用，支持链式调用
     */
    public ModuleEffects addBoolean(String key, boolean value) {
        this.booleanMap.put(key, value);
        return this;
    }

    /**
     * 获取加法效果值
     * @param key 效果键
     * @return 效果值，默认0
     */
    public float getAdd(String key) {
        // The defaults are neutral values: 0 adds nothing and 1 scales by nothing. These match the
        // no-op inputs that AttributeModifierHelper skips.
        return this.addMap.getOrDefault(key, 0.0f);
    }

    /**
     * 获取乘法效果值
     * @param key 效果键
     * @return 乘数值，默认1
     */
    public float getMultiply(String key) {
        return this.multiplyMap.getOrDefault(key, 1.0f);
    }

    /**
     * 获取布尔效果值
     * @param key 效果键
     * @return 布尔值，默认false
     */
    public boolean getBoolean(String key) {
        return this.booleanMap.getOrDefault(key, false);
    }

    /**
     * 获取所有加法效果
     * @return 加法效果映射
     */
    public Map<String, Float> getAllAdd() {
        // This returns the backing map itself, so changes made through it alter this effect set.
        return this.addMap;
    }

    /**
     * 获取所有乘法效果
     * @return 乘法效果映射
     */
    public Map<String, Float> getAllMultiply() {
        return this.multiplyMap;
    }

    /**
     * 获取所有布尔效果
     * @return 布尔效果映射
     */
    public Map<String, Boolean> getAllBoolean() {
        return this.booleanMap;
    }
}

/*
 * Provides an immobile tower entity whose targets, per-target cooldowns and installed modules live
 * on the entity and in its persistent data. Module ids are held in installedModules and mirrored
 * as keys of the persistent compound defensetowerevolutionary/installed_modules. m_7380_ copies
 * that compound into the saved tag; m_7378_ rebuilds the list, re-derives stats from the saved
 * values plus per-prefix module bonuses, rewrites the persistent entries, and then refreshes the
 * scale factor. updateTowerLogic drops invalid targets, fills free slots from a box around the
 * tower and attacks each target whose cooldown has run out, while m_6469_ pulls attackers into the
 * same list. Subclasses supply the attack, client sync and attacking-flag hooks, and may override
 * the module, target and property callbacks.
 */
package com.sellelin.defensetowerevolutionary.tower.general;

import com.sellelin.defensetowerevolutionary.module.moduleconfig.ModuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 基础塔实体抽象类
 * 所有塔实体都继承自这个基类，提供统一的状态管理和模块系统
 */
public abstract class BaseTowerEntity extends AbstractGolem {
    
    // 基础属性
    protected int attackCooldown;
    /**
     * Radius used in two places: it grows the search box in updateTowerLogic, and its square is
     * the distance limit in isTargetInRange. setAttackRange changes only this field, not the
     * f_22277_ attribute, which m_7378_ also sets.
     */
    protected float attackRange;
    /**
     * Number of target slots. setTargetCount and m_7378_ clamp it to 1..MAX_TARGET_COUNT, but a
     * subclass writing this protected field directly bypasses that clamp.
     */
    protected int targetCount = 1;
    protected static final int MAX_TARGET_COUNT = 10;
    
    // 缩放因子，用于模块效果
    private float currentScaleFactor = 1.0f;
    
    // 多目标管理
    protected final List<LivingEntity> allTargets = new ArrayList<>();
    
    // 每个目标的攻击冷却时间
    protected final Map<Integer, Integer> targetCooldowns = new HashMap<>();
    /**
     * Like targetCooldowns, this map is keyed by the target's m_19879_ id, and both maps are
     * updated whenever a target enters or leaves allTargets. This class only creates entries at 0
     * and deletes them, so any counting happens in subclasses or through getTargetAttackCounts.
     */
    protected final Map<Integer, Integer> targetAttackCounts = new HashMap<>();
    
    // 安装的模块列表
    protected final List<String> installedModules = new ArrayList<>();
    
    /**
     * 构造函数
     * @param entityType 实体类型
     * @param level 世界对象
     * @param attackCooldown 基础攻击冷却
     * @param attackRange 基础攻击范围
     */
    protected BaseTowerEntity(EntityType<? extends AbstractGolem> entityType, Level level, 
                             int attackCooldown, float attackRange) {
        super(entityType, level);
        // These start as the subclass's base values. m_7378_ later overwrites both from saved
        // properties, and the setters below change them at run time.
        this.attackCooldown = attackCooldown;
        this.attackRange = attackRange;
        // 不掉落经验
        this.f_21364_ = 0;
    }
    
    /**
     * 创建属性构建器
     */
    public static AttributeSupplier.Builder createTowerAttributes(float maxHealth, float baseDamage, 
                                                                float armor, float armorToughness, 
                                                                float attackRange) {
        // The attackRange parameter goes into the f_22277_ attribute here, while the entity field
        // of the same name is set separately by the constructor; m_7378_ sets both to the same
        // value on load.
        return AbstractGolem.m_21183_()
                .m_22268_(Attributes.f_22276_, maxHealth)
                .m_22268_(Attributes.f_22279_, 0.0D) // 移动速度为0
                .m_22268_(Attributes.f_22281_, baseDamage)
                .m_22268_(Attributes.f_22284_, armor)
                .m_22268_(Attributes.f_22285_, armorToughness)
                .m_22268_(Attributes.f_22277_, attackRange)
                .m_22268_(Attributes.f_22278_, 1.0D) // 击退抗性
                .m_22268_(Attributes.f_22282_, 0.0D); // 攻击击退
    }
    
    /**
     * 获取塔类型ID
     */
    public abstract String getTowerType();
    
    /**
     * 执行对特定目标的攻击（由子类实现）
     */
    protected abstract void performAttackOnTarget(LivingEntity target);
    
    /**
     * 同步目标列表到客户端
     */
    protected abstract void syncTargetsToClient();
    
    /**
     * 设置攻击状态
     */
    protected abstract void setAttacking(boolean attacking);
    
    /**
     * 获取攻击状态
     */
    protected abstract boolean isAttacking();
    
    /**
     * 添加安装的模块
     */
    public void addInstalledModule(String moduleId) {
        // Duplicates are ignored: installing an id that is already present neither writes
        // persistent data nor fires onModuleInstalled again.
        if (!installedModules.contains(moduleId)) {
            installedModules.add(moduleId);
            
            // 更新持久化数据
            CompoundTag modNbt = this.getPersistentData().m_128469_("defensetowerevolutionary");
            CompoundTag installedModulesTag = modNbt.m_128469_("installed_modules");
            installedModulesTag.m_128379_(moduleId, true);
            modNbt.m_128365_("installed_modules", installedModulesTag);
            this.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
            
            // 调用模块安装回调，子类可以重写此方法处理特定模块效果
            onModuleInstalled(moduleId);
        }
    }
    
    /**
     * 移除安装的模块
     */
    public void removeInstalledModule(String moduleId) {
        // Removing an absent id does nothing. Otherwise the list entry goes first, then the
        // persistent key (only if present), then onModuleRemoved runs, so the callback already
        // sees hasModule return false.
        if (installedModules.contains(moduleId)) {
            installedModules.remove(moduleId);
            
            // 更新持久化数据
            CompoundTag modNbt = this.getPersistentData().m_128469_("defensetowerevolutionary");
            if (modNbt.m_128441_("installed_modules")) {
                CompoundTag installedModulesTag = modNbt.m_128469_("installed_modules");
                if (installedModulesTag.m_128441_(moduleId)) {
                    installedModulesTag.m_128473_(moduleId);
                    modNbt.m_128365_("installed_modules", installedModulesTag);
                    this.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
                }
            }
            
            // 调用模块移除回调
            onModuleRemoved(moduleId);
        }
    }
    
    /**
     * 获取已安装的模块列表
     */
    public List<String> getInstalledModules() {
        // Returns a copy, so callers can change installedModules only through addInstalledModule
        // and removeInstalledModule.
        return new ArrayList<>(installedModules);
    }
    
    /**
     * 检查是否安装了指定模块
     */
    public boolean hasModule(String moduleId) {
        return installedModules.contains(moduleId);
    }
    
    /**
     * 检查是否安装了特定类别的模块
     */
    public boolean hasModuleOfCategory(String category) {
        // Ids unknown to ModuleConfig (null data) are skipped rather than causing an error. The
        // first matching module in list order decides the result.
        for (String moduleId : installedModules) {
            ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(moduleId);
            if (moduleData != null && moduleData.getCategory().equals(category)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 获取指定类别的模块ID
     */
    public String getModuleIdByCategory(String category) {
        // Same scan as hasModuleOfCategory, but it returns the first matching id in list order, or
        // null when none matches, so callers must handle null.
        for (String moduleId : installedModules) {
            ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(moduleId);
            if (moduleData != null && moduleData.getCategory().equals(category)) {
                return moduleId;
            }
        }
        return null;
    }
    
    /**
     * 模块安装回调（子类可重写）
     */
    protected void onModuleInstalled(String moduleId) {
        // 默认空实现，子类可以重写
    }
    
    /**
     * 模块移除回调（子类可重写）
     */
    protected void onModuleRemoved(String moduleId) {
        // 默认空实现，子类可以重写
    }
    
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        
        CompoundTag modData = new CompoundTag();
        
        // 保存基础属性
        modData.m_128359_("tower_type", getTowerType());
        
        // 保存属性数据
        CompoundTag properties = new CompoundTag();
        // These are the entity's current values, not the constructor's bases, and m_7378_ reads
        // them back as its starting point before adding module bonuses.
        properties.m_128350_("health", m_21223_());
        properties.m_128350_("max_health", m_21233_());
        properties.m_128350_("armor", (float)m_21133_(Attributes.f_22284_));
        properties.m_128350_("armor_toughness", (float)m_21133_(Attributes.f_22285_));
        properties.m_128350_("attack_damage", (float)m_21133_(Attributes.f_22281_));
        properties.m_128405_("attack_cooldown", attackCooldown);
        properties.m_128350_("attack_range", attackRange);
        properties.m_128405_("target_count", targetCount);
        
        // 添加子类特定的属性
        addAdditionalProperties(properties);
        
        modData.m_128365_("properties", properties);
        
        // 保存安装的模块（旧格式）
        CompoundTag modulesTag = new CompoundTag();
        // Each module gets an indexed key plus a total count; for example, two modules give
        // module_0, module_1 and count 2.
        for (int i = 0; i < installedModules.size(); i++) {
            modulesTag.m_128359_("module_" + i, installedModules.get(i));
        }
        modulesTag.m_128405_("count", installedModules.size());
        modData.m_128365_("installed_modules_old", modulesTag); // 保持向后兼容
        
        // 从persistent_data复制installed_modules到tag
        CompoundTag persistentData = this.getPersistentData();
        // installed_modules is saved only when persistent data holds it. A tower that never had a
        // module installed saves none, so m_7378_ takes the branch that restores the saved
        // properties unchanged.
        if (persistentData.m_128441_("defensetowerevolutionary")) {
            CompoundTag modDataFromPersistent = persistentData.m_128469_("defensetowerevolutionary");
            if (modDataFromPersistent.m_128441_("installed_modules")) {
                modData.m_128365_("installed_modules", modDataFromPersistent.m_128469_("installed_modules"));
            }
        }
        
        tag.m_128365_("defensetowerevolutionary", modData);
    }
    
    /**
     * 添加子类特定的属性（子类可重写）
     */
    protected void addAdditionalProperties(CompoundTag properties) {
        // 默认空实现，子类可以重写
    }
    
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        
        // Without the mod compound nothing below runs, so installedModules and the numeric fields
        // keep whatever values they already had.
        if (tag.m_128441_("defensetowerevolutionary")) {
            CompoundTag modData = tag.m_128469_("defensetowerevolutionary");
            
            // 清空模块列表
            installedModules.clear();
            
            // 从installed_modules恢复模块列表
            if (modData.m_128441_("installed_modules")) {
                // Module ids are taken from the compound's keys, the same keys addInstalledModule
                // writes; an empty key is dropped.
                CompoundTag installedModulesTag = modData.m_128469_("installed_modules");
                // 遍历所有的键，每个键都是模块ID
                for (String moduleId : installedModulesTag.m_128431_()) {
                    // 跳过空的模块ID
                    if (!moduleId.isEmpty()) {
                        installedModules.add(moduleId);
                    }
                }
            }
            
            // 恢复属性数据
            if (modData.m_128441_("properties")) {
                CompoundTag properties = modData.m_128469_("properties");
                
                // 基础数据
                float baseHealth = properties.m_128457_("health");
                float baseMaxHealth = properties.m_128457_("max_health");
                float baseArmor = properties.m_128457_("armor");
                float baseToughness = properties.m_128457_("armor_toughness");
                float baseAttackDamage = properties.m_128457_("attack_damage");
                int baseAttackCooldown = properties.m_128451_("attack_cooldown");
                float baseAttackRange = properties.m_128457_("attack_range");
                int baseTargetCount = properties.m_128451_("target_count");
                
                // Bonuses are added to the saved values according to each module id's prefix. The
                // value shape depends on the prefix: G-02 and G-04 are read as a float, H-01 as an
                // int, and the others as a compound.
                if (modData.m_128441_("installed_modules")) {
                    CompoundTag installedModulesTag = modData.m_128469_("installed_modules");
                    
                    // 初始化为基础值
                    float finalMaxHealth = baseMaxHealth;
                    float finalArmor = baseArmor;
                    float finalToughness = baseToughness;
                    float finalAttackDamage = baseAttackDamage;
                    int finalAttackCooldown = baseAttackCooldown;
                    float finalAttackRange = baseAttackRange;
                    int finalTargetCount = baseTargetCount;
                    
                    for (String moduleId : installedModulesTag.m_128431_()) {
                        // Prefixes are tested with startsWith, so any id beginning with G-02
                        // counts as G-02. An id that matches no prefix adds nothing but still
                        // stays in installedModules.
                        if (moduleId.startsWith("G-02")) { 
                            // G-02：增加最大生命值
                            finalMaxHealth += installedModulesTag.m_128457_(moduleId);
                        } else if (moduleId.startsWith("G-04")) { 
                            // G-04：增加攻击伤害
                            finalAttackDamage += installedModulesTag.m_128457_(moduleId);
                        } else if (moduleId.startsWith("G-06")) { 
                            // G-06：增加护甲和韧性
                            CompoundTag defenseData = installedModulesTag.m_128469_(moduleId);
                            finalArmor += defenseData.m_128457_("armor_increase");
                            finalToughness += defenseData.m_128457_("toughness_increase");
                        } else if (moduleId.startsWith("G-01")) { 
                            // G-01尺寸扩展
                            CompoundTag sizeData = installedModulesTag.m_128469_(moduleId);
                            // G-01 raises four stats at once. Its scale_factor entry is not read
                            // here; updateScaleFactorFromModules reads it at the end of loading.
                            finalMaxHealth += sizeData.m_128457_("health_increase");
                            finalArmor += sizeData.m_128457_("armor_increase");
                            finalToughness += sizeData.m_128457_("toughness_increase");
                            finalAttackDamage += sizeData.m_128457_("attack_increase");
                        } else if (moduleId.startsWith("G-03")) { 
                            // G-03：范围类加成
                            CompoundTag rangeData = installedModulesTag.m_128469_(moduleId);
                            // range_type picks which stat receives range_increase. follow_range
                            // and any other value leave every stat unchanged.
                            String rangeType = rangeData.m_128461_("range_type");
                            float rangeIncrease = rangeData.m_128457_("range_increase");
                            
                            if ("attack_range".equals(rangeType)) {
                                finalAttackRange += rangeIncrease;
                            } else if ("attack_damage".equals(rangeType)) {
                                finalAttackDamage += rangeIncrease;
                            } else if ("follow_range".equals(rangeType)) {
                                // 跟随距离暂不处理
                            }
                        } else if (moduleId.startsWith("G-05")) { 
                            // G-05：速度类加成
                            CompoundTag speedData = installedModulesTag.m_128469_(moduleId);
                            String speedType = speedData.m_128461_("speed_type");
                            float speedIncrease = speedData.m_128457_("speed_increase");
                            
                            if ("attack_cooldown".equals(speedType)) {
                                // The float is added and the sum is truncated toward zero. For
                                // example, cooldown 20 with speed_increase -4.5 gives 15.5, then
                                // 15, so a negative increase shortens the cooldown. Other
                                // speed_type values are ignored.
                                finalAttackCooldown = (int)(finalAttackCooldown + speedIncrease);
                            }
                        } else if (moduleId.startsWith("H-01")) { 
                            // H-01：增加目标数量
                            finalTargetCount += installedModulesTag.m_128451_(moduleId);
                        }
                    }
                    
                    // 应用计算后的属性到实体
                    this.m_21051_(Attributes.f_22276_).m_22100_(finalMaxHealth);
                    // Current health keeps its share of the maximum: a saved 20 of 40 with a G-02
                    // bonus of 10 gives ratio 0.5, so 25 of 50. The result is held between 1 and
                    // the new maximum, so a saved health of 0 loads as 1.
                    if (baseMaxHealth > 0) {
                        float healthRatio = baseHealth / baseMaxHealth;
                        float newHealth = finalMaxHealth * healthRatio; // 按比例计算新生命值
                        this.m_21153_(Math.max(1.0f, Math.min(newHealth, finalMaxHealth))); // 确保在有效范围内
                    } else {
                        this.m_21153_(finalMaxHealth); // 如果没有基础最大生命值，则使用最终值
                    }
                    this.m_21051_(Attributes.f_22284_).m_22100_(finalArmor);
                    this.m_21051_(Attributes.f_22285_).m_22100_(finalToughness);
                    this.m_21051_(Attributes.f_22281_).m_22100_(finalAttackDamage);
                    
                    // 更新本地变量
                    this.attackCooldown = finalAttackCooldown;
                    this.attackRange = finalAttackRange;
                    // H-01 totals are clamped: a base of 1 plus 15 gives 16, stored as 10; a sum
                    // below 1 is stored as 1.
                    this.targetCount = Math.min(MAX_TARGET_COUNT, Math.max(1, finalTargetCount));
                    
                    // 应用攻击范围到实体属性
                    this.m_21051_(Attributes.f_22277_).m_22100_(finalAttackRange);
                    
                    // 同步模块数据到persistent_data
                    CompoundTag persistentNbt = this.getPersistentData();
                    // Persistent data is rebuilt from the loaded tag so that later module installs
                    // and removals, m_7380_ and updateScaleFactorFromModules all see the same
                    // module entries that produced the stats above.
                    CompoundTag persistentModNbt = persistentNbt.m_128469_("defensetowerevolutionary");
                    
                    // 清除已有模块数据（遍历键的副本，避免边遍历边删除）
                    CompoundTag persistentInstalledModules = persistentModNbt.m_128469_("installed_modules");
                    for (String key : new ArrayList<>(persistentInstalledModules.m_128431_())) {
                        persistentInstalledModules.m_128473_(key);
                    }
                    
                    // 按标签类型复制新模块数据到persistent_data
                    for (String key : installedModulesTag.m_128431_()) {
                        // Only float, compound, int and byte entries are carried into persistent
                        // data. Entries of any other tag type in the loaded tag are left out of the
                        // rebuilt copy.
                        if (installedModulesTag.m_128425_(key, 5)) { // FloatTag
                            persistentInstalledModules.m_128350_(key, installedModulesTag.m_128457_(key));
                        } else if (installedModulesTag.m_128425_(key, 10)) { // CompoundTag
                            persistentInstalledModules.m_128365_(key, installedModulesTag.m_128469_(key));
                        } else if (installedModulesTag.m_128425_(key, 3)) { // IntTag
                            persistentInstalledModules.m_128405_(key, installedModulesTag.m_128451_(key));
                        } else if (installedModulesTag.m_128425_(key, 1)) { // ByteTag
                            persistentInstalledModules.m_128379_(key, installedModulesTag.m_128471_(key));
                        }
                    }
                    persistentModNbt.m_128365_("installed_modules", persistentInstalledModules);
                    persistentNbt.m_128365_("defensetowerevolutionary", persistentModNbt);
                } else {
                    // 如果没有模块，直接恢复基础属性
                    this.m_21051_(Attributes.f_22276_).m_22100_(baseMaxHealth);
                    // Health is restored exactly as saved here, without the floor of 1 that the
                    // module branch applies.
                    this.m_21153_(baseHealth);
                    this.m_21051_(Attributes.f_22284_).m_22100_(baseArmor);
                    this.m_21051_(Attributes.f_22285_).m_22100_(baseToughness);
                    this.m_21051_(Attributes.f_22281_).m_22100_(baseAttackDamage);
                    this.attackCooldown = baseAttackCooldown;
                    this.attackRange = baseAttackRange;
                    this.targetCount = Math.min(MAX_TARGET_COUNT, Math.max(1, baseTargetCount));
                    
                    this.m_21051_(Attributes.f_22277_).m_22100_(baseAttackRange);
                }
                
                // 恢复子类特定的属性
                readAdditionalProperties(properties);
            }
            
            // 服务端恢复时更新缩放因子
            if (!this.m_9236_().f_46443_) {
                // This runs after the persistent module entries were rebuilt, so a G-01 loaded
                // from the tag sets the scale. When the tag had no properties compound, persistent
                // data was not rebuilt, and the scale comes from whatever it already held. It runs
                // only when the level's f_46443_ is false.
                updateScaleFactorFromModules();
            }
        }
    }
    
    /**
     * 从属性数据恢复子类特定的属性（子类可重写）
     */
    protected void readAdditionalProperties(CompoundTag properties) {
        // 默认空实现，子类可以重写
    }
    
    /**
     * 获取塔数据
     */
    public CompoundTag getTowerData() {
        // Produces the same tag a save would, including the properties and installed_modules
        // compounds, in a fresh tag that no other code holds.
        CompoundTag tag = new CompoundTag();
        this.m_7380_(tag); // 使用现有的保存逻辑
        return tag;
    }
    
    // Setter方法，用于模块应用
    
    /**
     * 设置攻击冷却时间
     */
    public void setAttackCooldown(int cooldownTicks) {
        // Only shortens waits already in progress. Lowering the cooldown from 40 to 10 turns a
        // remaining 25 into 10 and leaves 5 as it is. Raising it leaves current waits alone; the
        // new value applies after each target's next attack.
        this.attackCooldown = cooldownTicks;
        
        // 同时更新目标冷却时间以立即生效
        for (Integer targetId : targetCooldowns.keySet()) {
            if (targetCooldowns.get(targetId) > cooldownTicks) {
                targetCooldowns.put(targetId, cooldownTicks);
            }
        }
    }
    
    /**
     * 设置攻击范围
     */
    public void setAttackRange(float range) {
        this.attackRange = range;
    }
    
    /**
     * 设置目标数量
     */
    public void setTargetCount(int count) {
        // 限制在1到最大目标数之间
        this.targetCount = Math.min(MAX_TARGET_COUNT, Math.max(1, count));
        
        // 清理多余的目标
        if (allTargets.size() > targetCount) {
            // Targets are dropped from the end of the list, so the most recently added go first.
            // With five targets and a new count of 3, the fifth and then the fourth are removed,
            // each reported as MANUAL_REMOVAL before its cooldown and count entries are deleted.
            while (allTargets.size() > targetCount) {
                // 移除最后一个目标
                LivingEntity removedTarget = allTargets.remove(allTargets.size() - 1);
                
                // 调用目标移除回调
                if (removedTarget != null) {
                    onTargetRemoved(removedTarget, RemovalReason.MANUAL_REMOVAL);
                    
                    // 清理该目标的冷却和攻击计数
                    int removedId = removedTarget.m_19879_();
                    targetCooldowns.remove(removedId);
                    targetAttackCounts.remove(removedId);
                }
            }
        }
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20256_(Vec3.f_82478_); // 防止移动
    }
    
    /**
     * 更新塔的主要逻辑 - 处理目标搜索和攻击判断
     */
    protected void updateTowerLogic() {
        // 检查是否可以进行攻击
        if (!canAttack()) {
            // 如果不能攻击，清除攻击状态
            setAttacking(false);
            // Returning here leaves allTargets, cooldowns and counts untouched: targets are kept,
            // but no countdown, callbacks or client sync happen while canAttack is false.
            return;
        }
        
        // 记录初始攻击状态
        boolean wasAttacking = isAttacking();
        
        // 移除不再有效的目标
        Iterator<LivingEntity> iterator = allTargets.iterator();
        // Each stale target is given the reason of the first check it fails, in canAttackTarget's
        // order. A target that is alive, in range and valid but fails only canSee is reported as
        // OTHER.
        while (iterator.hasNext()) {
            LivingEntity target = iterator.next();
            
            if (!canAttackTarget(target)) {
                // 确定移除原因
                RemovalReason reason = RemovalReason.OTHER;
                if (target == null || !target.m_6084_()) {
                    reason = RemovalReason.DEATH;
                } else if (!isTargetInRange(target)) {
                    reason = RemovalReason.OUT_OF_RANGE;
                } else if (!isValidTarget(target)) {
                    reason = RemovalReason.INVALID_TARGET;
                }
                
                // 调用回调方法
                onTargetRemoved(target, reason);
                
                // 清理该目标的冷却和攻击计数
                if (target != null) {
                    int targetId = target.m_19879_();
                    targetCooldowns.remove(targetId);
                    targetAttackCounts.remove(targetId);
                }
                
                // 从目标列表中移除
                iterator.remove();
            }
        }
        
        // 搜索新目标直到达到目标数量上限
        Set<Integer> currentTargetIds = new HashSet<>();
        // Collects the ids of kept targets and grows as new ones are added, so one entity is not
        // taken twice in the same pass.
        for (LivingEntity target : allTargets) {
            if (target != null) {
                currentTargetIds.add(target.m_19879_());
            }
        }
        
        if (allTargets.size() < targetCount) {
            // 获取攻击范围内的所有生物
            AABB searchArea = this.m_20191_().m_82400_(attackRange);
            List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class, 
                searchArea, 
                entity -> entity != this && entity.m_6084_());
            
            // 添加新目标直到达到上限
            for (LivingEntity potentialTarget : potentialTargets) {
                // 如果已经达到目标数量上限，停止添加
                if (allTargets.size() >= targetCount) break;
                
                // 检查是否已经在目标列表中
                if (currentTargetIds.contains(potentialTarget.m_19879_())) continue;
                
                // 检查目标有效性
                if (canAttackTarget(potentialTarget)) {
                    allTargets.add(potentialTarget);
                    
                    // 初始化该目标的冷却和攻击计数
                    int targetId = potentialTarget.m_19879_();
                    currentTargetIds.add(targetId);
                    // A new target starts at cooldown 0, so it is attacked in the same call that
                    // picked it up.
                    targetCooldowns.put(targetId, 0);
                    targetAttackCounts.put(targetId, 0);
                }
            }
        }
        
        // 对每个目标执行攻击逻辑
        for (LivingEntity target : allTargets) {
            if (target == null) continue;
            
            int targetId = target.m_19879_();
            int cooldown = targetCooldowns.getOrDefault(targetId, 0);
            // The cooldown counts down by one per call, and a target is attacked only at 0, after
            // which the cooldown resets to attackCooldown. With attackCooldown 20, a target is hit
            // on call 1, waits 20 calls, and is hit again on call 22, so once every 21 calls.
            if (cooldown > 0) {
                targetCooldowns.put(targetId, cooldown - 1);
                continue;
            }
            
            // 执行攻击
            performAttackOnTarget(target);
            
            // 重置冷却时间
            targetCooldowns.put(targetId, attackCooldown);
        }
        
        // 更新攻击状态
        boolean currentAttacking = !allTargets.isEmpty();
        // Attacking just means at least one target is kept, even if none was hit this call.
        // Comparing with wasAttacking fires onTargetFound or onTargetLost only when that state
        // changes.
        setAttacking(currentAttacking);
        
        // 处理攻击状态变化
        if (!wasAttacking && currentAttacking) {
            onTargetFound();
        } else if (wasAttacking && !currentAttacking) {
            onTargetLost();
        }
        
        // 同步目标到客户端
        syncTargetsToClient();
    }
    
    /**
     * 检查目标是否可以被攻击
     */
    protected boolean canAttackTarget(LivingEntity target) {
        // Every check must pass; isValidTarget comes last, after the range and sight tests.
        if (target == null || !target.m_6084_()) return false;
        
        // 检查距离
        if (!isTargetInRange(target)) return false;
        
        // 检查视线
        if (!canSee(target)) return false;
        
        // 检查是否为有效目标
        return isValidTarget(target);
    }
    
    /**
     * 检查是否为有效目标（可由子类重写）
     */
    protected boolean isValidTarget(LivingEntity target) {
        // 排除玩家、其他塔实体和动物
        if (target instanceof Player || 
            target instanceof BaseTowerEntity || 
            target instanceof Animal) {
            // Exclusions are tested before inclusions, so an entity that is both an excluded type
            // and an attacked type is refused.
            return false;
        }
        
        // 攻击敌对生物
        return target instanceof Monster || 
               target instanceof Slime || 
               target instanceof Ghast;
    }
    
    /**
     * 检查是否可以进行攻击（可由子类重写）
     */
    protected boolean canAttack() {
        return true; // 默认总是可以攻击
    }
    
    /**
     * 获取缩放因子
     */
    public float getScaleFactor() {
        return currentScaleFactor;
    }
    
    /**
     * 从模块NBT数据更新缩放因子
     */
    public void updateScaleFactorFromModules() {
        // Falls back to 1.0 when persistent data holds no G-01 entry, so removing that entry
        // shrinks the tower on the next call.
        float newScaleFactor = 1.0f;
        CompoundTag modNbt = this.getPersistentData().m_128469_("defensetowerevolutionary");
        if (modNbt.m_128441_("installed_modules")) {
            CompoundTag installedModules = modNbt.m_128469_("installed_modules");
            for (String key : installedModules.m_128431_()) {
                if (key.startsWith("G-01")) { // G-01 is the scale extender
                    CompoundTag moduleData = installedModules.m_128469_(key);
                    if (moduleData.m_128441_("scale_factor")) {
                        // The stored factor is used as it is; for example, 1.5 gives one and a
                        // half times the type's size.
                        newScaleFactor = moduleData.m_128457_("scale_factor");
                    } else {
                        newScaleFactor = 2.0f; // Default scale for G-01 if not specified
                    }
                    break; // Only the first G-01 module counts
                }
            }
        }

        // m_6210_ runs only on a real change, so repeated calls with the same modules do not redo
        // sizing.
        if (this.currentScaleFactor != newScaleFactor) {
            this.currentScaleFactor = newScaleFactor;
            this.m_6210_(); // This will call m_6972_ to update dimensions
        }
    }

    /**
     * 覆写实体维度方法以应用模块的缩放因子
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The type's own size: LivingEntity's version already scales by m_6134_, which returns the
        // same factor, so starting from it would scale twice.
        EntityDimensions originalDimensions = this.m_6095_().m_20680_();
        float scale = getScaleFactor();
        // 缩放因子不是1.0f时才进行缩放
        if (scale != 1.0f) {
            // The type's own dimensions are scaled by the factor; at exactly 1.0 they are returned
            // unchanged.
            return originalDimensions.m_20388_(scale);
        }
        return originalDimensions;
    }
    
    /**
     * 获取攻击范围
     */
    public float getAttackRange() {
        return attackRange;
    }
    
    /**
     * 获取攻击冷却时间
     */
    public int getAttackCooldown() {
        return attackCooldown;
    }
    
    /**
     * 获取目标数量
     */
    public int getTargetCount() {
        return targetCount;
    }
    
    /**
     * 获取所有目标
     */
    public List<LivingEntity> getAllTargets() {
        // Returns the live list, so changes made by callers skip the cooldown and count cleanup
        // and the removal callbacks this class performs.
        return allTargets;
    }
    
    /**
     * 获取目标攻击计数
     */
    public Map<Integer, Integer> getTargetAttackCounts() {
        // Returns the live map, shared with this class's own bookkeeping; entries are created and
        // removed as targets come and go.
        return targetAttackCounts;
    }
    
    /**
     * 当找到目标时调用
     */
    protected void onTargetFound() {
        // 默认空实现，子类可以重写
    }
    
    /**
     * 当失去目标时调用
     */
    protected void onTargetLost() {
        // 默认空实现，子类可以重写
    }
    
    /**
     * 移除目标原因枚举
     */
    public enum RemovalReason {
        /**
         * These values are passed to onTargetRemoved. DEATH covers a null target or one failing
         * m_6084_; OUT_OF_RANGE and INVALID_TARGET come from the matching checks; MANUAL_REMOVAL
         * comes from setTargetCount, clearAllTargets and replacement; OTHER is used when only the
         * sight test failed.
         */
        DEATH,          // 目标死亡
        OUT_OF_RANGE,   // 目标超出范围
        INVALID_TARGET, // 目标无效（如变为玩家、动物等）
        MANUAL_REMOVAL, // 手动移除（如目标数量减少）
        OTHER           // 其他原因
    }
    
    /**
     * 当目标被移除时调用
     * @param target 被移除的目标
     * @param removalReason 移除原因
     */
    protected void onTargetRemoved(LivingEntity target, RemovalReason removalReason) {
        // 默认空实现，子类可以重写
    }
    
    public boolean canSee(Entity target) {
        if (target instanceof LivingEntity) {
            // Entities that are not living always count as unseen, so m_142582_ is consulted only
            // for living ones.
            return this.m_142582_(target);
        }
        return false;
    }
    
    /**
     * 检查目标是否在攻击范围内
     */
    public boolean isTargetInRange(LivingEntity target) {
        double distanceSq = this.m_20280_(target);
        // Compares squared values, which avoids a square root; a range of 16 allows a squared
        // distance up to 256.
        return distanceSq <= attackRange * attackRange;
    }
    
    /**
     * 清除所有目标
     */
    public void clearAllTargets() {
        // 对每个目标调用回调方法
        for (LivingEntity target : allTargets) {
            // Callbacks fire before the list is cleared, so overrides can still read allTargets.
            // setAttacking(false) then runs without onTargetLost being called.
            if (target != null) {
                onTargetRemoved(target, RemovalReason.MANUAL_REMOVAL);
            }
        }
        
        allTargets.clear();
        targetCooldowns.clear();
        targetAttackCounts.clear();
        setAttacking(false);
    }
    
    // AI方法 - 不使用目标选择器
    @Override
    protected void m_8099_() {
        // 不添加任何目标选择器，完全由自定义逻辑控制目标
    }
    
    // 不可被推动
    @Override
    public boolean m_6094_() {
        return false;
    }
    
    // 忽略实体推挤
    @Override
    public void m_7334_(Entity target) {
        // 空实现
    }
    
    // 禁用击退
    @Override
    public void m_147240_(double strength, double ratioX, double ratioZ) {
        // 完全忽略击退
    }
    
    // 处理受到的伤害，并将攻击者加入目标
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // 对免疫的伤害来源直接返回
        if (this.m_6673_(source)) {
            // Sources for which m_6673_ holds return before super, so neither damage nor the
            // attacker handling below happens.
            return false;
        }
        
        // 对于其他伤害，调用基类方法处理
        boolean hurtResult = super.m_6469_(source, amount);
        
        // 被攻击后处理逻辑
        if (hurtResult && !this.m_9236_().f_46443_) {
            // The attacker joins the targets only when damage was accepted, f_46443_ is false, and
            // the attacker passes the same checks as searched targets, sight included.
            Entity attacker = source.m_7639_();
            if (attacker instanceof LivingEntity livingAttacker) {
                if (canAttackTarget(livingAttacker) && !allTargets.contains(livingAttacker)) {
                    // 如果当前目标未满，则直接添加
                    if (allTargets.size() < targetCount) {
                        // Added with cooldown 0, so the next updateTowerLogic call attacks it at
                        // once.
                        allTargets.add(livingAttacker);
                        int targetId = livingAttacker.m_19879_();
                        targetCooldowns.put(targetId, 0);
                        targetAttackCounts.put(targetId, 0);
                    } else {
                        // 已达目标上限，替换剩余冷却时间最长的目标
                        replaceOldTargetWithNew(livingAttacker);
                    }
                    // Sync is sent right away instead of waiting for the next updateTowerLogic
                    // call.
                    syncTargetsToClient();
                }
            }
        }
        
        return hurtResult;
    }
    
    /**
     * 替换已有目标之一，选择剩余冷却时间最长的目标进行替换
     */
    private void replaceOldTargetWithNew(LivingEntity newTarget) {
        if (allTargets.isEmpty()) return;
        
        // 找到剩余冷却时间最长的目标
        LivingEntity oldestTarget = null;
        // Starting at -1 means any non-null target qualifies, even at cooldown 0. Because the
        // comparison is strict, ties keep the earlier target in list order, so cooldowns 5, 12, 12
        // pick the second target.
        int maxCooldown = -1;
        
        for (LivingEntity target : allTargets) {
            if (target == null) continue;
            
            int targetId = target.m_19879_();
            int cooldown = targetCooldowns.getOrDefault(targetId, 0);
            
            if (cooldown > maxCooldown) {
                maxCooldown = cooldown;
                oldestTarget = target;
            }
        }
        
        // 如果找到目标，对其进行移除通知和替换
        if (oldestTarget != null) {
            onTargetRemoved(oldestTarget, RemovalReason.MANUAL_REMOVAL);
            
            // 移除旧目标
            allTargets.remove(oldestTarget);
            
            // 清理该目标的冷却和攻击计数
            int oldTargetId = oldestTarget.m_19879_();
            targetCooldowns.remove(oldTargetId);
            targetAttackCounts.remove(oldTargetId);
            
            // 添加新目标
            allTargets.add(newTarget);
            
            // 初始化新目标的冷却和攻击计数
            int newTargetId = newTarget.m_19879_();
            targetCooldowns.put(newTargetId, 0);
            targetAttackCounts.put(newTargetId, 0);
            
            // 通知找到新目标
            if (allTargets.size() == 1) { // 如果这是唯一目标，则通知找到目标
                // The new target is appended, so it is the only target only when targetCount is 1.
                // setAttacking is not called here; updateTowerLogic sets that flag on its next
                // call.
                onTargetFound();
            }
        }
    }
    
    // 始终返回true
    @Override
    public boolean m_6128_() {
        return true;
    }
    
    // 确保不可推动
    @Override
    public boolean m_6063_() {
        return false;
    }
    
    // 使用模块的缩放因子作为实体缩放
    @Override
    public float m_6134_() {
        return this.getScaleFactor();
    }
}

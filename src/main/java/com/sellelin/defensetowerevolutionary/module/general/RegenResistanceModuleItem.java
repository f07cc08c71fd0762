/*
 * Implements a module that gives any LivingEntity lasting regeneration and resistance effects, at
 * levels read from the module config, and keeps its bookkeeping in the entity's persistent data
 * under defensetowerevolutionary. applyModuleEffect swaps out at most one older module of the same
 * kind (ids that share their first four characters) and then reapplies both effects.
 * updateEntityNBT records the configured levels under installed_modules, keyed by this module's
 * id. Both methods first write zero base_regen and base_resistance values if none exist, and both
 * stop early when the module has no config entry. Effects made by a module are told apart from
 * ordinary ones by a remaining duration above 1000000, which the Integer.MAX_VALUE duration used
 * here always exceeds.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.ModuleItem;
import com.sellelin.defensetowerevolutionary.module.moduleconfig.ModuleConfig;
import com.sellelin.defensetowerevolutionary.regester.ModuleRegister;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

public class RegenResistanceModuleItem extends ModuleItem {
    
    public RegenResistanceModuleItem(Properties properties, String moduleId) {
        super(properties, moduleId);
    }

    @Override
    protected boolean applyModuleEffect(LivingEntity target) {
        // 从配置文件读取模块数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        // Unlike the range module there is no tower check, so any living entity can take this
        // module. Only a missing config entry stops it, and then nothing is read or written.
        if (moduleData == null) {
            return false;
        }

        float regenLevel = moduleData.getEffects().getNumeric("regen_level");
        float resistanceLevel = moduleData.getEffects().getNumeric("resistance_level");
        
        // 获取当前实体的 NBT 数据
        CompoundTag modNbt = target.getPersistentData().m_128469_("defensetowerevolutionary");
        CompoundTag properties = modNbt.m_128469_("properties");
        
        // 保存基础属性值 (Save base property values)
        saveBaseProperties(target, properties);
        
        CompoundTag installedModules = modNbt.m_128469_("installed_modules");
        
        // 检查是否已安装同类型模块 (Check if the same type of module is already installed)
        String categoryPrefix = getModuleId().substring(0, 4);
        
        // 查找并恢复同类型的已安装模块
        for (String moduleIdKey : installedModules.m_128431_()) {
            // Ids that share this module's first four characters are treated as the same kind, and
            // this module's own id is skipped. The prefix comes from substring(0, 4), which throws
            // for ids shorter than four characters.
            if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(getModuleId())) {
                // This runs before applyMobEffects, so the old entry is read and removed, and its
                // item returned, before the new effects go on.
                restoreOldModule(target, moduleIdKey, installedModules);
                // restoreOldModule has just removed a key from this tag, so the loop must not
                // continue over the changed key set.
                break;
            }
        }
        
        // 应用药水效果 (Apply potion effects)
        applyMobEffects(target, regenLevel, resistanceLevel);
        
        // 保存更新后的属性 (Save updated properties)
        modNbt.m_128365_("properties", properties);
        // Writing the nested tags back stores them even when the entity had no
        // defensetowerevolutionary data before this call.
        target.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
        
        return true;
    }
    
    @Override
    protected void updateEntityNBT(LivingEntity target) {
        // 从配置文件读取模块数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        if (moduleData == null) {
            return;
        }

        float regenLevel = moduleData.getEffects().getNumeric("regen_level");
        float resistanceLevel = moduleData.getEffects().getNumeric("resistance_level");
        
        // 计算并存储药水效果值 (Calculate and store potion effect values)
        CompoundTag modNbt = target.getPersistentData().m_128469_("defensetowerevolutionary");
        CompoundTag properties = modNbt.m_128469_("properties");
        
        // 保存基础属性值 (Save base property values)
        saveBaseProperties(target, properties);
        
        // 存储已安装的模块 (Store the installed module)
        CompoundTag installedModules = modNbt.m_128469_("installed_modules");
        
        // 检查是否已安装同类型模块 (Check if the same type of module is already installed)
        String categoryPrefix = getModuleId().substring(0, 4);
        
        // 查找并替换同类型的已安装模块
        for (String moduleIdKey : installedModules.m_128431_()) {
            // Only the stored entry of the older module is dropped here. Removing its effects and
            // returning its item happen in restoreOldModule during applyModuleEffect.
            if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(getModuleId())) {
                installedModules.m_128473_(moduleIdKey);
                break;
            }
        }
        
        // 创建或更新模块信息
        CompoundTag effectData = new CompoundTag();
        effectData.m_128350_("regen_level", regenLevel);          // 再生等级
        effectData.m_128350_("resistance_level", resistanceLevel); // 抗性等级
        // The stored levels let restoreOldModule later decide which of the two effects this module
        // added. Using this module's id as the key means a repeated install overwrites the entry.
        installedModules.m_128365_(getModuleId(), effectData);
        
        // 更新NBT
        modNbt.m_128365_("properties", properties);
        modNbt.m_128365_("installed_modules", installedModules);
        
        target.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
    }
    
    /**
     * Each base key is written as 0 only when it is absent, so a value already present survives
     * repeated installs. Nothing here reads the entity's current effects.
     */
    private void saveBaseProperties(LivingEntity target, CompoundTag properties) {
        if (!properties.m_128441_("base_regen")) {
            // 无论是否有再生药水效果，都存储0值
            properties.m_128350_("base_regen", 0f);
        }
        
        if (!properties.m_128441_("base_resistance")) {
            properties.m_128350_("base_resistance", 0f);
        }
    }
    
    /**
     * Clearing the long-lived effects first means a lower level from a newer module takes effect,
     * instead of being kept behind a higher amplifier that is already active.
     */
    private void applyMobEffects(LivingEntity target, float regenLevel, float resistanceLevel) {
        // 移除旧的药水效果（如果有无限长度的）
        removeOldMobEffects(target);
        
        // 应用再生效果
        if (regenLevel > 0) {
            // 等级转换为药水效果放大倍数（等级1对应0）(Convert level to amplifier: level 1 -> 0)
            int effectAmplifier = Math.max(0, Math.round(regenLevel) - 1);
            
            // 设置为无限持续时间，显示粒子效果和图标，无视牛奶
            MobEffectInstance regenEffect = new MobEffectInstance(
                MobEffects.f_19605_, 
                Integer.MAX_VALUE, // 永久效果
                effectAmplifier,
                true, // 环境效果 (Ambient)
                true, // 显示粒子 (Show particle)
                true  // 显示图标 (Show icon)
            );
            // 清空治愈物品，使效果不可被牛奶移除
            regenEffect.getCurativeItems().clear();
            // Each level becomes an amplifier of round(level) − 1, with a floor of 0. Level 2.6
            // rounds to 3 and gives amplifier 2, and level 0.4 rounds to 0 and is clamped to
            // amplifier 0.
            target.m_7292_(regenEffect);
        }
        
        // 应用抗性效果
        if (resistanceLevel > 0) {
            // 等级转换为药水效果放大倍数（等级1对应0）(Convert level to amplifier: level 1 -> 0)
            int effectAmplifier = Math.max(0, Math.round(resistanceLevel) - 1);
            
            // 设置为无限持续时间，显示粒子效果和图标，无视牛奶
            MobEffectInstance resistanceEffect = new MobEffectInstance(
                MobEffects.f_19606_, 
                Integer.MAX_VALUE, // 永久效果
                effectAmplifier,
                true, // 环境效果 (Ambient)
                true, // 显示粒子 (Show particle)
                true  // 显示图标 (Show icon)
            );
            // 清空治愈物品，使效果不可被牛奶移除
            resistanceEffect.getCurativeItems().clear();
            // Resistance uses the same level-to-amplifier rule. The two checks are independent, so
            // a config with only one positive level applies only that effect.
            target.m_7292_(resistanceEffect);
        }
    }
    
    /**
     * Each effect is removed only when its remaining duration is above 1000000, so a finite effect
     * from any other source, such as a potion, stays in place.
     */
    private void removeOldMobEffects(LivingEntity target) {
        // 移除旧的无限时间效果
        if (target.m_21023_(MobEffects.f_19605_)) {
            MobEffectInstance effect = target.m_21124_(MobEffects.f_19605_);
            if (effect != null && effect.m_19557_() > 1000000) {
                target.m_21195_(MobEffects.f_19605_);
            }
        }
        
        if (target.m_21023_(MobEffects.f_19606_)) {
            MobEffectInstance effect = target.m_21124_(MobEffects.f_19606_);
            if (effect != null && effect.m_19557_() > 1000000) {
                target.m_21195_(MobEffects.f_19606_);
            }
        }
    }
    
    /**
     * Removes only those long-lived effects whose level in the old entry is above 0, then deletes
     * the entry from the caller's tag in place and spawns one of the old module's items near the
     * entity. This version does not require a tower.
     */
    private void restoreOldModule(LivingEntity target, String oldModuleId, CompoundTag installedModules) {
        // 获取旧模块数据
        CompoundTag oldEffectData = installedModules.m_128469_(oldModuleId);
        float oldRegenLevel = oldEffectData.m_128457_("regen_level");
        float oldResistanceLevel = oldEffectData.m_128457_("resistance_level");
        
        // 移除旧的药水效果
        if (oldRegenLevel > 0) {
            if (target.m_21023_(MobEffects.f_19605_)) {
                MobEffectInstance effect = target.m_21124_(MobEffects.f_19605_);
                if (effect != null && effect.m_19557_() > 1000000) {
                    target.m_21195_(MobEffects.f_19605_);
                }
            }
        }
        
        if (oldResistanceLevel > 0) {
            if (target.m_21023_(MobEffects.f_19606_)) {
                MobEffectInstance effect = target.m_21124_(MobEffects.f_19606_);
                if (effect != null && effect.m_19557_() > 1000000) {
                    target.m_21195_(MobEffects.f_19606_);
                }
            }
        }
        
        // 移除存储的信息
        installedModules.m_128473_(oldModuleId);
        
        // 返回旧模块物品
        RegistryObject<Item> oldModuleItem = ModuleRegister.getModuleItem(oldModuleId);
        // No item is spawned when ModuleRegister has no entry for the old id.
        if (oldModuleItem != null && !target.m_9236_().f_46443_) {
            ItemStack moduleStack = new ItemStack(oldModuleItem.get(), 1);
            ItemEntity itemEntity = new ItemEntity(target.m_9236_(), 
                    target.m_20185_(), target.m_20186_() + target.m_20206_() / 2, target.m_20189_(), 
                    moduleStack);
            itemEntity.m_32060_();
            target.m_9236_().m_7967_(itemEntity);
        }
    }
}

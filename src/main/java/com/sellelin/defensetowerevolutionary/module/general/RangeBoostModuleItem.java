/*
 * Implements a tower module that scales a BaseTowerEntity's attack range by the range_multiplier
 * from the module config, and keeps its bookkeeping in the entity's persistent data under
 * defensetowerevolutionary. applyModuleEffect changes the live range, and updateEntityNBT records
 * the base range and the computed increase under installed_modules, keyed by this module's id.
 * Both methods look up the config entry first and stop when it is missing. Ids that share their
 * first four characters count as the same kind of module, and each call replaces at most one such
 * older module because its search stops at the first match. The unboosted range is saved once as
 * attack_range in properties and reused afterwards, so every multiplier is applied to that base
 * and never to an already boosted range.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.ModuleItem;
import com.sellelin.defensetowerevolutionary.module.moduleconfig.ModuleConfig;
import com.sellelin.defensetowerevolutionary.regester.ModuleRegister;
import com.sellelin.defensetowerevolutionary.tower.general.BaseTowerEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

public class RangeBoostModuleItem extends ModuleItem {
    
    public RangeBoostModuleItem(Properties properties, String moduleId) {
        super(properties, moduleId);
    }

    @Override
    protected boolean applyModuleEffect(LivingEntity target) {
        // Entities that are not towers are refused with false, and their data is left untouched.
        if (target instanceof BaseTowerEntity tower) {
            // 从配置文件读取模块数据
            ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
            // Without a config entry there is no multiplier to apply, so the install is refused
            // before any data is read.
            if (moduleData == null) {
                return false;
            }

            // A multiplier of 1.0 adds nothing, 1.5 adds half of the base range, and a value below
            // 1 shrinks the range.
            float rangeMultiplier = moduleData.getEffects().getNumeric("range_multiplier");
            
            // 获取当前实体的 NBT 数据
            CompoundTag modNbt = target.getPersistentData().m_128469_("defensetowerevolutionary");
            CompoundTag properties = modNbt.m_128469_("properties");
            CompoundTag installedModules = modNbt.m_128469_("installed_modules");
            
            // 检查是否已安装同类型模块 (Check if the same type of module is already installed)
            // 尝试从模块ID中获取同类型模块的标识
            String categoryPrefix = getModuleId().substring(0, 4);
                
                // 查找并恢复同类型的已安装模块
                for (String moduleIdKey : installedModules.m_128431_()) {
                    // The search skips this module's own id, so installing the same module again
                    // never ejects itself. The prefix comes from substring(0, 4), which throws
                    // when this module's id is shorter than four characters. This search needs the
                    // older entry to still be in installed_modules, so it would find nothing if
                    // updateEntityNBT had already removed that entry for the same target.
                    if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(getModuleId())) {
                        // restoreOldModule reads the old entry before deleting it, so the recorded
                        // increase and the item to hand back are still available.
                        restoreOldModule(target, moduleIdKey, installedModules);
                        // restoreOldModule has just removed a key from this tag, so the loop stops
                        // here and never resumes over the changed key set.
                        break; // 找到后就退出循环
                    }
                }
            
            // 应用塔特定的范围加成 (Apply tower-specific range boost)
            applyTowerRangeEffect(tower, properties, rangeMultiplier);
            
            // 保存更新后的属性 (Save updated properties)
            modNbt.m_128365_("properties", properties);
            // Writing the nested tags back stores them even on a tower that had no
            // defensetowerevolutionary data before this call.
            target.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
            
            return true;
        }
        return false;
    }
    
    @Override
    protected void updateEntityNBT(LivingEntity target) {
        if (target instanceof BaseTowerEntity tower) {
            // 从配置文件读取模块数据
            ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
            if (moduleData == null) {
                return;
            }

            float rangeMultiplier = moduleData.getEffects().getNumeric("range_multiplier");
            
            // 计算并存储范围值 (Calculate and store range values)
            CompoundTag modNbt = target.getPersistentData().m_128469_("defensetowerevolutionary");
            CompoundTag properties = modNbt.m_128469_("properties");
            
            // 计算范围增加值并存储 (Calculate range increase and store)
            float rangeIncrease = 0f;
            String rangeType = "";
            float baseValue = 0f;
            
            // 所有塔都使用 attack_range
            if (properties.m_128441_("attack_range")) {
                // Reusing the stored base means a second install multiplies the original range:
                // with base 10, a 1.5 module and then a 2.0 module give 15 and then 20, not 30.
                baseValue = properties.m_128457_("attack_range");
            } else {
                baseValue = tower.getAttackRange();
                properties.m_128350_("attack_range", baseValue);
            }
            // Example: base 10 with multiplier 1.5 gives 10 × 0.5 = 5, so 5 is the increase stored
            // for this module.
            rangeIncrease = baseValue * (rangeMultiplier - 1.0f);
            rangeType = "attack_range";
            
            // 存储已安装的模块 (Store the installed module)
            CompoundTag installedModules = modNbt.m_128469_("installed_modules");
            
            // 检查是否已安装同类型模块 (Check if the same type of module is already installed)
            // 尝试从模块ID中获取同类型模块的标识
            String categoryPrefix = getModuleId().substring(0, 4);
        
            // 查找并替换同类型的已安装模块
            for (String moduleIdKey : installedModules.m_128431_()) {
                // Only the stored entry is deleted here. Resetting the live range and returning
                // the old item happen in restoreOldModule, which runs from applyModuleEffect.
                if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(getModuleId())) {
                    installedModules.m_128473_(moduleIdKey);
                    break; // 找到后就退出循环
                }
            }
            
            // 创建或更新模块信息
            CompoundTag rangeData = new CompoundTag();
            // The entry keeps the exact increase so that restoreOldModule can take back what this
            // module added. range_type decides whether it acts at all.
            rangeData.m_128359_("range_type", rangeType);          // 影响的范围类型
            rangeData.m_128350_("range_increase", rangeIncrease); // 最终增益值
            rangeData.m_128350_("base_value", baseValue);         // 基础值
            // Because the key is this module's id, installing the same module again overwrites its
            // entry instead of adding a second one.
            installedModules.m_128365_(getModuleId(), rangeData);
            
            // 更新NBT
            modNbt.m_128365_("properties", properties);
            modNbt.m_128365_("installed_modules", installedModules);
            
            target.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
        }
    }
    
    /**
     * Sets the range as an absolute value, base plus base × (multiplier − 1), which matches the
     * increase that updateEntityNBT stores. With base 8 and multiplier 1.25 the range becomes 8 +
     * 2 = 10, and installing again gives 10 again instead of stacking.
     */
    private void applyTowerRangeEffect(BaseTowerEntity tower, CompoundTag properties, float rangeMultiplier) {
        // 应用到攻击范围 (Apply to attack range)
        float baseAttackRange;
        if (properties.m_128441_("attack_range")) {
            baseAttackRange = properties.m_128457_("attack_range");
        } else {
            baseAttackRange = tower.getAttackRange();
            properties.m_128350_("attack_range", baseAttackRange);
        }
        float attackRangeIncrease = baseAttackRange * (rangeMultiplier - 1.0f);
        float newAttackRange = baseAttackRange + attackRangeIncrease;
        tower.setAttackRange(newAttackRange);
    }

    /**
     * Undoes an older module of the same kind on a tower: it adjusts the range by the old recorded
     * increase, deletes the old entry from the caller's installedModules tag in place, and spawns
     * one of the old module's items near the tower. Targets that are not towers are left alone.
     */
    private void restoreOldModule(LivingEntity target, String oldModuleId, CompoundTag installedModules) {
        if (target instanceof BaseTowerEntity tower) {
            // 获取旧模块数据
            CompoundTag oldRangeData = installedModules.m_128469_(oldModuleId);
            String oldRangeType = oldRangeData.m_128461_("range_type");
            float oldIncrease = oldRangeData.m_128457_("range_increase");
            
            // 禁用旧范围加成
            if ("attack_range".equals(oldRangeType)) {
                // 从存储的基础值中减去旧加成
                float baseAttackRange = target.getPersistentData().m_128469_("defensetowerevolutionary")
                    .m_128469_("properties")
                    .m_128457_("attack_range");
                // Whatever range this sets is replaced at once, because applyModuleEffect goes on
                // to applyTowerRangeEffect right after this method returns.
                float newAttackRange = baseAttackRange - oldIncrease;
                tower.setAttackRange(newAttackRange);
            }
            
            // 移除存储的信息
            installedModules.m_128473_(oldModuleId);
            
            // 返回旧模块物品
            RegistryObject<Item> oldModuleItem = ModuleRegister.getModuleItem(oldModuleId);
            // Nothing is spawned when ModuleRegister has no item for the old id.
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
}

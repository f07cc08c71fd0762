/*
 * Applies a speed-boost module to a BaseTowerEntity by shortening its attack cooldown, using the
 * speed_multiplier effect from ModuleConfig. applyModuleEffect refuses a module already listed
 * under installed_modules, hands the first installed module sharing this id's four-character
 * branch prefix to restoreOldModule, and then calls applyTowerSpeedEffect to set the new cooldown.
 * updateEntityNBT recomputes the same cooldown and records this module, with its speed_type and
 * speed_increase, in installed_modules. restoreOldModule reads that record back when a later
 * module of the same branch replaces this one. All methods share a "properties" tag that caches
 * the tower's first-seen attack_cooldown as the base value.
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

public class SpeedBoostModuleItem extends ModuleItem {
    
    public SpeedBoostModuleItem(Item.Properties properties, String moduleId) {
        super(properties, moduleId);
    }
    
    @Override
    protected boolean applyModuleEffect(LivingEntity target) {
        // 检查是否是防御塔实体
        if (target instanceof BaseTowerEntity tower) {
            // 从配置文件获取模块信息
            ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(this.getModuleId());
            // An id missing from ModuleConfig installs nothing and reports failure.
            if (moduleData == null) {
                return false;
            }
            
            // getNumeric returns 0.0f when the key is absent, and among the registered modules
            // only the G-05 entries define speed_multiplier.
            float speedMultiplier = moduleData.getEffects().getNumeric("speed_multiplier");
            
            // 获取当前NBT数据
            CompoundTag modNbt = target.getPersistentData().m_128469_("defensetowerevolutionary");
            CompoundTag properties = modNbt.m_128469_("properties");
            CompoundTag installedModules = modNbt.m_128469_("installed_modules");
            
            // 如果已安装该模块，不重复安装
            if (installedModules.m_128441_(this.getModuleId())) {
                // Reapplying the same module id is rejected before any cooldown change or item
                // drop takes place.
                return false;
            }
            
            // 检查是否有同分支旧模块需要替换
            String categoryPrefix = this.getModuleId().substring(0, 4);

            // The prefix is the first four characters of the id, so "G-05-2" gives "G-05" and
            // matches G-05-1 and G-05-3 but not itself, and ids shorter than four characters make
            // substring throw. The break means only the first matching key is replaced.
            for (String moduleIdKey : installedModules.m_128431_()) {
                if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(this.getModuleId())) {
                    restoreOldModule(target, moduleIdKey, installedModules);
                    break;
                }
            }
            
            // 应用速度效果
            applyTowerSpeedEffect(tower, properties, speedMultiplier);
            
            // 重新同步
            modNbt.m_128365_("properties", properties);
            // The properties tag is put back so that an attack_cooldown cached by
            // applyTowerSpeedEffect on first use is kept for later installs.
            target.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
            
            return true;
        }
        return false;
    }
    
    @Override
    protected void updateEntityNBT(LivingEntity target) {
        // 检查是否是防御塔实体
        if (target instanceof BaseTowerEntity tower) {
            // 从配置文件获取模块信息
            ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(this.getModuleId());
            if (moduleData == null) {
                return;
            }
            
            float speedMultiplier = moduleData.getEffects().getNumeric("speed_multiplier");
            
            // 获取当前NBT数据
            CompoundTag modNbt = target.getPersistentData().m_128469_("defensetowerevolutionary");
            CompoundTag properties = modNbt.m_128469_("properties");
            
            // 获取基础值（优先使用NBT中的基础值，如果NBT中没有就使用实体默认值）
            int baseAttackCooldown;
            // The cached base is preferred over the tower's current cooldown, which an earlier
            // module may already have shortened, so tiers do not compound.
            if (properties.m_128441_("attack_cooldown")) {
                baseAttackCooldown = properties.m_128451_("attack_cooldown");
            } else {
                baseAttackCooldown = tower.getAttackCooldown();
                properties.m_128405_("attack_cooldown", baseAttackCooldown);
            }
            
            // 计算新的攻击冷却时间（使用向上取整）
            int newAttackCooldown = (int) Math.ceil(baseAttackCooldown / speedMultiplier);
            // The stored increase is negative for multipliers above 1, for example base 20 and
            // multiplier 1.5 give ceil(13.33) = 14 and an increase of -6.
            int speedIncrease = newAttackCooldown - baseAttackCooldown;
            String speedType = "attack_cooldown";
            
            // 更新已安装模块信息
            CompoundTag installedModules = modNbt.m_128469_("installed_modules");
            
            // 移除同分支的旧模块
            String categoryPrefix = this.getModuleId().substring(0, 4);

            for (String moduleIdKey : installedModules.m_128431_()) {
                if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(this.getModuleId())) {
                    // Only the record is removed here, because the cooldown reset and item drop
                    // for the old module belong to restoreOldModule on the apply path.
                    installedModules.m_128473_(moduleIdKey);
                    break;
                }
            }
            
            // 添加新模块信息
            CompoundTag speedData = new CompoundTag();
            speedData.m_128359_("speed_type", speedType);
            speedData.m_128405_("speed_increase", speedIncrease);
            // restoreOldModule later reads speed_type from this record to decide whether to reset
            // the cooldown.
            installedModules.m_128365_(this.getModuleId(), speedData);
            
            // 重新设置到NBT
            modNbt.m_128365_("properties", properties);
            modNbt.m_128365_("installed_modules", installedModules);
            
            // 重新同步
            target.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
        }
    }
    
    /**
     * 应用防御塔速度效果 - 使用基础值和向上取整
     */
    private void applyTowerSpeedEffect(BaseTowerEntity tower, CompoundTag properties, float speedMultiplier) {
        // 获取基础攻击冷却时间
        int baseAttackCooldown;
        // With base 20, installing G-05-1 (1.2) gives ceil(16.67) = 17, and a later G-05-2 (1.5)
        // still divides the cached 20 to get 14 rather than dividing 17.
        if (properties.m_128441_("attack_cooldown")) {
            baseAttackCooldown = properties.m_128451_("attack_cooldown");
        } else {
            baseAttackCooldown = tower.getAttackCooldown();
            properties.m_128405_("attack_cooldown", baseAttackCooldown);
        }
        
        // 计算新的攻击冷却时间（使用向上取整）
        int newAttackCooldown = (int) Math.ceil(baseAttackCooldown / speedMultiplier);
        int attackCooldownIncrease = newAttackCooldown - baseAttackCooldown;
        
        // 确保攻击冷却时间不低于1
        if (newAttackCooldown < 1) {
            // The cooldown is kept at 1 or more, and the increase is recomputed so the printed
            // value matches the cooldown actually set.
            newAttackCooldown = 1;
            attackCooldownIncrease = newAttackCooldown - baseAttackCooldown;
        }
        
        // 应用攻击速度效果
        tower.setAttackCooldown(newAttackCooldown);
        
        // The debug line is printed only when this flag is false, and the same check guards the
        // item drop in restoreOldModule.
        if (!tower.m_9236_().f_46443_) {
            System.out.println("[SpeedBoostModuleItem] 攻击速度倍数=" + speedMultiplier + 
                             ", 基础攻击间隔=" + baseAttackCooldown + 
                             ", 新攻击间隔=" + newAttackCooldown + 
                             ", 增加量=" + attackCooldownIncrease);
        }
    }
    
    /**
     * 提取旧模块，只对防御塔生效
     */
    private void restoreOldModule(LivingEntity target, String oldModuleId, CompoundTag installedModules) {
        // 检查是否是防御塔实体
        if (target instanceof BaseTowerEntity tower) {
            CompoundTag oldSpeedData = installedModules.m_128469_(oldModuleId);
            String oldSpeedType = oldSpeedData.m_128461_("speed_type");
            
            // 恢复攻击冷却时间到默认值
            if ("attack_cooldown".equals(oldSpeedType)) {
                // On the applyModuleEffect path this reset is overwritten moments later, when
                // applyTowerSpeedEffect sets the new cooldown.
                tower.setAttackCooldown(20); // 默认攻击间隔（20 ticks = 1秒）
            }
            
            // 移除旧模块记录
            installedModules.m_128473_(oldModuleId);
            
            // 掉落旧模块物品
            RegistryObject<Item> oldModuleItem = ModuleRegister.getModuleItem(oldModuleId);
            // The old module comes back as one item spawned at the tower, and no item is dropped
            // when ModuleRegister has no item for the id.
            if (oldModuleItem != null && !target.m_9236_().f_46443_) {
                ItemStack moduleStack = new ItemStack(oldModuleItem.get(), 1);
                ItemEntity itemEntity = new ItemEntity(target.m_9236_(),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0F, target.m_20189_(),
                    moduleStack);
                itemEntity.m_32060_();
                target.m_9236_().m_7967_(itemEntity);
            }
        }
    }
}

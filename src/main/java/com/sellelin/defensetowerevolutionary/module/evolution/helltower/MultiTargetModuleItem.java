/*
 * Lets a hell-tower module change how many targets a tower attacks, and it accepts only
 * BaseTowerEntity targets. applyModuleEffect reads the configured target_count and first swaps out
 * one other installed module whose id shares this id's first four characters, which resets the
 * count and drops that module's item. It then sets the tower's count directly and heals it.
 * updateEntityNBT records the pre-module count once under properties/target_count and stores,
 * under this module's id in installed_modules, the configured count minus that recorded count.
 * restoreOldModule later reads that stored difference back through the shared
 * defensetowerevolutionary compound.
 */
package com.sellelin.defensetowerevolutionary.module.evolution.helltower;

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

/**
 * 炎狱塔模块物品：多方位
 * 设置塔的攻击目标数量，相同模块类别的新模块将顶替旧模块
 */
public class MultiTargetModuleItem extends ModuleItem {

    public MultiTargetModuleItem(Item.Properties properties, String moduleId) {
        super(properties, moduleId);
    }

    /**
     * Any non-tower target is rejected, so the count changes below, which run only inside
     * BaseTowerEntity checks, receive towers from this path.
     */
    @Override
    protected boolean canUseOnTarget(LivingEntity target) {
        return target instanceof BaseTowerEntity;
    }

    @Override
    protected boolean applyModuleEffect(LivingEntity target) {
        // 获取模块配置数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        // An id missing from ModuleConfig returns false before anything on the entity has been
        // read or written.
        if (moduleData == null) {
            return false;
        }

        // 获取目标数量效果
        float targetCountIncrease = moduleData.getEffects().getNumeric("target_count");

        // 获取或创建实体的NBT数据
        CompoundTag rootNbt = target.getPersistentData();
        // properties holds values recorded before any module was applied. installed_modules maps
        // each installed module id to the amount that module added.
        CompoundTag modNbt = rootNbt.m_128469_("defensetowerevolutionary");
        CompoundTag properties = modNbt.m_128469_("properties");
        CompoundTag installedModules = modNbt.m_128469_("installed_modules");

        // 检查是否有相同类别的旧模块需要顶替
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // The category is the first four characters of the module id, so an id shorter than four
        // characters throws StringIndexOutOfBoundsException. Re-applying the same id never matches
        // here.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                // 找到同类其他模块，需要顶替
                restoreOldModule(target, installedModuleId, installedModules);
                // Only the first other id in the category is replaced. Stopping also ends
                // iteration over installed_modules right after restoreOldModule removed a key from
                // it.
                break; // 只处理一个同类模块
            }
        }

        // 应用目标数量效果
        applyTargetCountEffect(target, properties, targetCountIncrease);

        // 更新NBT数据
        modNbt.m_128365_("properties", properties);
        rootNbt.m_128365_("defensetowerevolutionary", modNbt);

        // 回满生命值
        target.m_21153_(target.m_21233_());

        return true;
    }

    @Override
    protected void updateEntityNBT(LivingEntity target) {
        // 获取模块配置数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        if (moduleData == null) return;

        // 获取目标数量效果
        float targetCountIncrease = moduleData.getEffects().getNumeric("target_count");

        // 获取实体的NBT数据
        CompoundTag rootNbt = target.getPersistentData();
        CompoundTag modNbt = rootNbt.m_128469_("defensetowerevolutionary");
        CompoundTag properties = modNbt.m_128469_("properties");

        // 获取原版目标数量并存储到properties中
        int originalTargetCount;
        // The count is recorded only the first time, so every later module measures its increase
        // against the count the tower had before any module, not against an already raised count.
        if (properties.m_128441_("target_count")) {
            originalTargetCount = properties.m_128451_("target_count");
        } else {
            // 如果还没存储原版目标数量，从实体获取当前目标数量
            if (target instanceof BaseTowerEntity tower) {
                originalTargetCount = tower.getTargetCount();
            } else {
                originalTargetCount = 1; // 默认值
            }
            // Example: a tower first seen with 1 target and a module configured with target_count
            // 3 records 1 here, and 3 - 1 = 2 is stored below. The float is truncated before
            // subtracting, so 3.9 counts as 3.
            properties.m_128405_("target_count", originalTargetCount);
        }

        // 计算实际增加的目标数量
        int targetIncrease = (int) targetCountIncrease - originalTargetCount;

        // 获取installed_modules并记录多方位效果
        CompoundTag installedModules = modNbt.m_128469_("installed_modules");

        // 移除同类别的旧模块（相同类别的新模块将顶替旧模块）
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // Same four-character category rule as applyModuleEffect, but here the old entry is only
        // deleted, with no count reset and no item drop.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                installedModules.m_128473_(installedModuleId);
                break; // 只处理一个同类模块
            }
        }

        // 添加当前模块的多方位效果
        installedModules.m_128405_(getModuleId(), targetIncrease); // 记录实际增加的目标数量

        // 更新NBT数据
        modNbt.m_128365_("properties", properties);
        // The child compounds are put back before the mod compound itself, so the entity's
        // persistent data holds the updated tree.
        modNbt.m_128365_("installed_modules", installedModules);
        rootNbt.m_128365_("defensetowerevolutionary", modNbt);
    }

    /**
     * 应用目标数量效果
     */
    private void applyTargetCountEffect(LivingEntity target, CompoundTag properties, float targetCountIncrease) {
        // A non-tower target is left unchanged and the method returns without effect.
        if (target instanceof BaseTowerEntity tower) {
            // 存储当前目标数量到properties (如果还没存储过)
            if (!properties.m_128441_("target_count")) {
                // The current count is recorded only if updateEntityNBT or an earlier call has not
                // already stored one.
                int currentTargetCount = tower.getTargetCount();
                properties.m_128405_("target_count", currentTargetCount);
            }

            // 直接设置新的目标数量
            int newTargetCount = (int) targetCountIncrease;
            // The configured value replaces the count outright rather than adding to it:
            // target_count 3.7 sets 3 targets whatever the current count is.
            tower.setTargetCount(newTargetCount);

        }
    }

    /**
     * 恢复旧模块并掉落其物品
     */
    private void restoreOldModule(LivingEntity target, String oldModuleId, CompoundTag installedModules) {
        // 获取旧模块增加的目标数量
        int oldTargetIncrease = installedModules.m_128451_(oldModuleId);

        // 恢复目标数量
        if (target instanceof BaseTowerEntity tower) {
            CompoundTag rootNbt = target.getPersistentData();
            CompoundTag modNbt = rootNbt.m_128469_("defensetowerevolutionary");
            CompoundTag properties = modNbt.m_128469_("properties");

            // 获取存储的目标数量，减去旧模块的增加量
            int originalTargetCount = properties.m_128451_("target_count");
            // The old module's stored difference is subtracted from the recorded pre-module count,
            // then clamped to at least 1. For example, a recorded 1 minus a stored 2 gives -1,
            // which becomes 1.
            int newTargetCount = originalTargetCount - oldTargetIncrease;

            // 确保目标数量不小于1
            if (newTargetCount < 1) {
                newTargetCount = 1;
            }

            // 直接设置新的目标数量
            tower.setTargetCount(newTargetCount);

        }

        // 从installed_modules中移除旧模块
        installedModules.m_128473_(oldModuleId);

        // 在服务端掉落旧模块物品
        RegistryObject<Item> oldModuleItem = ModuleRegister.getModuleItem(oldModuleId);
        // The drop happens only when the old id resolves to a registered item and the level flag
        // is false. An unregistered id is still removed from installed_modules but drops nothing.
        if (oldModuleItem != null && !target.m_9236_().f_46443_) {
            // 在实体位置掉落旧模块物品
            ItemStack oldModuleStack = new ItemStack(oldModuleItem.get(), 1);
            ItemEntity itemEntity = new ItemEntity(
                target.m_9236_(), 
                target.m_20185_(), 
                target.m_20186_() + target.m_20206_() / 2, 
                target.m_20189_(), 
                oldModuleStack
            );
            itemEntity.m_32060_(); // 立即可拾取
            target.m_9236_().m_7967_(itemEntity);
        }
    }
}

/*
 * Raises an entity's maximum health by a configured multiplier through one additive attribute
 * modifier, then heals the entity to the new maximum. applyModuleEffect records the max-health
 * value once under properties/max_health and replaces one other installed module that shares this
 * id's four-character prefix. It then swaps in this module's modifier. updateEntityNBT stores the
 * bonus as a float under this module's id in installed_modules, and restoreOldModule reads that
 * float back to take the old bonus off the entity's current health.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.ModuleItem;
import com.sellelin.defensetowerevolutionary.module.moduleconfig.ModuleConfig;
import com.sellelin.defensetowerevolutionary.regester.ModuleRegister;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/**
 * 通用模块物品：生命值提升
 * 使实体的最大生命值按设定的乘数增加
 * 如果实体已经有同类别模块，则覆盖旧模块并掉落旧模块物品
 */
public class HealthBoostModuleItem extends ModuleItem {

    public HealthBoostModuleItem(Item.Properties properties, String moduleId) {
        super(properties, moduleId);
    }

    @Override
    protected boolean applyModuleEffect(LivingEntity target) {
        // 获取模块配置数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        // Returns false before any change when the id has no configuration.
        if (moduleData == null) {
            return false;
        }

        // 获取生命值乘数效果
        float healthMultiplier = moduleData.getEffects().getNumeric("health_multiplier");

        // 获取或创建实体的NBT数据
        CompoundTag rootNbt = target.getPersistentData();
        CompoundTag tdNbt = rootNbt.m_128469_("defensetowerevolutionary");
        CompoundTag properties = tdNbt.m_128469_("properties");

        // 获取原版最大生命值
        float baseMaxHealth;
        // The maximum is recorded only the first time, so later modules multiply the pre-module
        // value instead of one already raised by a modifier.
        if (properties.m_128441_("max_health")) {
            baseMaxHealth = properties.m_128457_("max_health");
        } else {
            // 如果还没存储原版最大生命值，从实体获取
            baseMaxHealth = target.m_21233_();
            properties.m_128350_("max_health", baseMaxHealth);
            tdNbt.m_128365_("properties", properties);
        }

        // Example: a base of 20 with health_multiplier 1.5 adds 20 * 0.5 = 10, giving a maximum of
        // 30 once the modifier is attached.
        float healthIncrease = baseMaxHealth * (healthMultiplier - 1.0f);

        // 获取installed_modules来检查是否有旧模块需要顶替
        CompoundTag installedModules = tdNbt.m_128469_("installed_modules");

        // 检查是否有相同类别的旧模块需要顶替
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // The category is the first four characters of the id, so an id under four characters
        // throws. The break limits replacement to one module and stops iteration right after
        // restoreOldModule changed installed_modules.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                // 找到同类其他模块，需要顶替
                restoreOldModule(target, installedModuleId, installedModules);
                break; // 只处理一个同类模块
            }
        }

        // 创建新的AttributeModifier
        UUID modifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + getModuleId()).getBytes()
        );

        // 更新实体最大生命值属性
        // 移除旧的修饰符
        target.m_21051_(Attributes.f_22276_).m_22120_(modifierUuid);

        // 添加新的修饰符
        AttributeModifier healthModifier = new AttributeModifier(
            modifierUuid,
            "defensetowerevolutionary." + getModuleId(),
            healthIncrease,
            AttributeModifier.Operation.ADDITION
        );
        // The UUID depends only on the module id, so the removal just before replaces this
        // module's earlier bonus. Healing comes after this line so the entity is filled to the
        // raised maximum.
        target.m_21051_(Attributes.f_22276_).m_22125_(healthModifier);

        // 更新NBT数据
        rootNbt.m_128365_("defensetowerevolutionary", tdNbt);

        // 回满生命值
        target.m_21153_(target.m_21233_());

        return true;
    }

    @Override
    protected void updateEntityNBT(LivingEntity target) {
        // 获取模块配置数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        if (moduleData == null) return;

        // 获取或创建实体的NBT数据
        CompoundTag rootNbt = target.getPersistentData();
        CompoundTag tdNbt = rootNbt.m_128469_("defensetowerevolutionary");

        // 获取存储的原版最大生命值
        float baseMaxHealth = tdNbt.m_128469_("properties").m_128457_("max_health");

        // 获取生命值乘数效果并计算增加的最大生命值
        float healthMultiplier = moduleData.getEffects().getNumeric("health_multiplier");
        // The base comes only from the recorded properties value. This method never records
        // max_health itself, so it uses whatever applyModuleEffect stored.
        float healthIncrease = baseMaxHealth * (healthMultiplier - 1.0f);

        // 获取installed_modules并记录最大生命值提升效果
        CompoundTag installedModules = tdNbt.m_128469_("installed_modules");

        // 移除同类别的旧模块（相同类别的新模块将覆盖旧模块）
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // Same category rule as applyModuleEffect, but the old entry is only deleted here, with no
        // modifier removal, no health change and no drop.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                installedModules.m_128473_(installedModuleId);
                break; // 只处理一个同类模块
            }
        }

        // 添加当前模块的最大生命值效果
        installedModules.m_128350_(getModuleId(), healthIncrease);

        // 更新NBT数据
        tdNbt.m_128365_("installed_modules", installedModules);
        rootNbt.m_128365_("defensetowerevolutionary", tdNbt);
    }

    /**
     * 恢复旧模块并掉落其物品
     */
    private void restoreOldModule(LivingEntity target, String oldModuleId, CompoundTag installedModules) {
        // 移除旧模块的AttributeModifier
        UUID oldModifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + oldModuleId).getBytes()
        );

        // The UUID is rebuilt from the old id, so the old modifier is found without any stored
        // state.
        target.m_21051_(Attributes.f_22276_).m_22120_(oldModifierUuid);

        // 从installed_modules中移除旧模块
        float oldHealthIncrease = installedModules.m_128457_(oldModuleId);
        // The old bonus must be read before this line deletes its entry.
        installedModules.m_128473_(oldModuleId);

        // 扣除旧模块增加的生命值，至少保留1点
        float currentHealth = target.m_21223_();
        // Current health is lowered by the old bonus but never below 1. For example, health 25
        // with an old bonus of 10 becomes 15, while health 8 becomes 1.
        float newHealth = Math.max(1.0f, currentHealth - oldHealthIncrease);
        target.m_21153_(newHealth);

        // 在服务端掉落旧模块物品
        RegistryObject<Item> oldModuleItem = ModuleRegister.getModuleItem(oldModuleId);
        // The drop happens only when the old id resolves to a registered item and the level flag
        // is false. An unregistered id is still removed and its health bonus deducted.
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

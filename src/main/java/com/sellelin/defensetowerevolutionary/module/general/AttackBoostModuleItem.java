/*
 * Raises an entity's attack damage by a configured multiplier through one additive attribute
 * modifier. applyModuleEffect records the attack value once under properties/attack_damage and
 * computes the bonus from that recorded base. It then swaps out one other installed module sharing
 * this id's four-character prefix, removing that module's modifier and dropping its item, and
 * finally replaces this module's own modifier. updateEntityNBT repeats the base and bonus
 * calculation and stores the bonus as a float under this module's id in installed_modules.
 * Modifier UUIDs are derived from the module id alone, which is how restoreOldModule finds the old
 * modifier without any stored state.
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
 * 通用模块物品：攻击提升
 * 使实体的攻击伤害按设定的乘数增加，相同类别的新模块将覆盖旧模块
 */
public class AttackBoostModuleItem extends ModuleItem {

    public AttackBoostModuleItem(Item.Properties properties, String moduleId) {
        super(properties, moduleId);
    }

    @Override
    protected boolean applyModuleEffect(LivingEntity target) {
        // 获取模块配置数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        // Returns false before any NBT or attribute change when the id has no configuration.
        if (moduleData == null) {
            return false;
        }

        // 获取攻击乘数效果
        float attackMultiplier = moduleData.getEffects().getNumeric("attack_multiplier");

        // 获取或创建实体的NBT数据
        CompoundTag rootNbt = target.getPersistentData();
        CompoundTag tdNbt = rootNbt.m_128469_("defensetowerevolutionary");
        CompoundTag properties = tdNbt.m_128469_("properties");

        // 获取原版攻击力
        float baseAttack;
        // Recording the base once means a later module's bonus comes from the first recorded
        // value, not from a value already raised by an earlier module's modifier. Example: a base
        // of 4.0 with attack_multiplier 1.5 gives 4.0 * 0.5 = 2.0. A multiplier of 1.0 gives 0,
        // and one below 1.0 gives a negative bonus.
        if (properties.m_128441_("attack_damage")) {
            baseAttack = properties.m_128457_("attack_damage");
        } else {
            // 如果还没存储原版攻击力，从实体获取
            baseAttack = (float) target.m_21133_(Attributes.f_22281_);
            properties.m_128350_("attack_damage", baseAttack);
            // properties is put back here only when a new base was just recorded. The whole mod
            // compound is written to the root at the end.
            tdNbt.m_128365_("properties", properties);
        }

        // 计算增加的攻击力
        float attackIncrease = baseAttack * (attackMultiplier - 1.0f);

        // 获取installed_modules来检查是否有旧模块需要顶替
        CompoundTag installedModules = tdNbt.m_128469_("installed_modules");

        // 检查是否有相同类别的旧模块需要顶替
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // The category is the first four characters of the id, so an id under four characters
        // throws. The break limits replacement to one other module and stops iterating a compound
        // that restoreOldModule has just changed.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                // 找到同类其他模块，需要顶替
                restoreOldModule(target, installedModuleId, installedModules);
                break; // 只处理一个同类模块
            }
        }

        // 创建攻击力AttributeModifier
        UUID attackModifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + getModuleId()).getBytes()
        );

        // 更新实体攻击力属性
        // 移除旧的修饰符
        target.m_21051_(Attributes.f_22281_).m_22120_(attackModifierUuid);

        // 添加新的修饰符
        AttributeModifier attackModifier = new AttributeModifier(
            attackModifierUuid,
            "defensetowerevolutionary." + getModuleId(),
            attackIncrease,
            AttributeModifier.Operation.ADDITION
        );
        // The UUID is a name-based hash of the mod key plus the module id, so the removal just
        // before targets exactly the modifier this module added earlier. Re-applying the same
        // module therefore replaces its bonus instead of adding a second one.
        target.m_21051_(Attributes.f_22281_).m_22125_(attackModifier);

        // 更新NBT数据
        rootNbt.m_128365_("defensetowerevolutionary", tdNbt);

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
        CompoundTag properties = tdNbt.m_128469_("properties");

        // 获取原版攻击力
        float baseAttack;
        // This is the same base lookup as applyModuleEffect, so both methods compute from one
        // recorded value.
        if (properties.m_128441_("attack_damage")) {
            baseAttack = properties.m_128457_("attack_damage");
        } else {
            // 如果还没存储原版攻击力，从实体获取
            baseAttack = (float) target.m_21133_(Attributes.f_22281_);
            properties.m_128350_("attack_damage", baseAttack);
        }

        // 获取攻击乘数效果并计算增加的攻击力
        float attackMultiplier = moduleData.getEffects().getNumeric("attack_multiplier");
        // Because this matches the calculation in applyModuleEffect, the float stored under the
        // module id equals the modifier amount applied there.
        float attackIncrease = baseAttack * (attackMultiplier - 1.0f);

        // 获取installed_modules并记录攻击力提升效果
        CompoundTag installedModules = tdNbt.m_128469_("installed_modules");

        // 移除同类别的旧模块（相同类别的新模块将覆盖旧模块）
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // Unlike applyModuleEffect, this loop only deletes the old same-category entry. It neither
        // removes that entry's modifier nor drops its item.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                installedModules.m_128473_(installedModuleId);
                break; // 只处理一个同类模块
            }
        }

        // 添加当前模块的攻击力效果
        installedModules.m_128350_(getModuleId(), attackIncrease);

        // 更新NBT数据
        tdNbt.m_128365_("properties", properties);
        tdNbt.m_128365_("installed_modules", installedModules);
        rootNbt.m_128365_("defensetowerevolutionary", tdNbt);
    }

    /**
     * 恢复旧模块并掉落其物品
     */
    private void restoreOldModule(LivingEntity target, String oldModuleId, CompoundTag installedModules) {
        // 移除旧模块的AttributeModifier
        UUID oldAttackModifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + oldModuleId).getBytes()
        );

        // The UUID is rebuilt from the old id exactly as applyModuleEffect builds it, so the old
        // modifier is found without reading any stored amount.
        target.m_21051_(Attributes.f_22281_).m_22120_(oldAttackModifierUuid);

        // 从installed_modules中移除旧模块
        installedModules.m_128473_(oldModuleId);

        // 在服务端掉落旧模块物品
        RegistryObject<Item> oldModuleItem = ModuleRegister.getModuleItem(oldModuleId);
        // The drop happens only when the old id resolves to a registered item and the level flag
        // is false. An unregistered id is still removed from installed_modules.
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

/*
 * Raises an entity's armor and toughness by configured multipliers through one additive attribute
 * modifier each. Both base values are recorded once under properties, and each bonus is the base
 * times (multiplier minus 1). applyModuleEffect first replaces one other installed module sharing
 * this id's four-character prefix, removing its two modifiers and dropping its item, and then
 * swaps in this module's modifiers. updateEntityNBT stores both bonuses in a child compound under
 * this module's id in installed_modules. Modifier UUIDs are name-based on the mod key, the module
 * id and an _armor or _toughness suffix.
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
 * 通用模块物品：防御提升
 * 使实体的护甲和韧性按设定的乘数增加，相同类别的新模块将顶替旧模块
 */
public class DefenseBoostModuleItem extends ModuleItem {

    public DefenseBoostModuleItem(Item.Properties properties, String moduleId) {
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

        // 获取护甲和韧性乘数效果
        float armorMultiplier = moduleData.getEffects().getNumeric("armor_multiplier");
        // Each multiplier is read separately, so a module can boost one stat and leave the other
        // at 1.0, which yields a zero bonus for that stat.
        float toughnessMultiplier = moduleData.getEffects().getNumeric("toughness_multiplier");

        // 获取或创建实体的NBT数据
        CompoundTag rootNbt = target.getPersistentData();
        CompoundTag tdNbt = rootNbt.m_128469_("defensetowerevolutionary");
        CompoundTag properties = tdNbt.m_128469_("properties");

        // 获取原版护甲和韧性
        float baseArmor;
        // Armor is recorded only when absent, so every later module's bonus is based on the first
        // recorded value rather than on a value already raised by a modifier.
        if (properties.m_128441_("armor")) {
            baseArmor = properties.m_128457_("armor");
        } else {
            // 如果还没存储原版护甲，从实体获取
            baseArmor = (float) target.m_21133_(Attributes.f_22284_);
            properties.m_128350_("armor", baseArmor);
        }

        float baseToughness;
        // Toughness is tracked under its own key and is recorded independently of armor.
        if (properties.m_128441_("toughness")) {
            baseToughness = properties.m_128457_("toughness");
        } else {
            // 如果还没存储原版韧性，从实体获取
            baseToughness = (float) target.m_21133_(Attributes.f_22285_);
            properties.m_128350_("toughness", baseToughness);
        }

        // 计算增加的护甲和韧性
        float armorIncrease = baseArmor * (armorMultiplier - 1.0f);
        // Example: base armor 10 with multiplier 1.2 adds 2.0. A toughness base of 0 stays 0
        // whatever the multiplier is, because the bonus is a product of the base.
        float toughnessIncrease = baseToughness * (toughnessMultiplier - 1.0f);

        // 获取installed_modules来检查是否有旧模块需要顶替
        CompoundTag installedModules = tdNbt.m_128469_("installed_modules");

        // 检查是否有相同类别的旧模块需要顶替
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // The category is the first four characters of the id, so an id under four characters
        // throws. Only the first other match is replaced, and the break stops iteration right
        // after restoreOldModule changed installed_modules.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                // 找到同类其他模块，需要顶替
                restoreOldModule(target, installedModuleId, installedModules);
                break; // 只处理一个同类模块
            }
        }

        // 创建新的防御AttributeModifier
        UUID armorModifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + getModuleId() + "_armor").getBytes()
        );
        // The suffixes give armor and toughness different UUIDs for the same module id, so each
        // attribute carries its own separately removable modifier.
        UUID toughnessModifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + getModuleId() + "_toughness").getBytes()
        );

        // 更新实体防御属性
        // 移除旧的修饰符
        target.m_21051_(Attributes.f_22284_).m_22120_(armorModifierUuid);
        // This module's own modifiers are removed first, so re-applying the same id replaces its
        // bonuses instead of stacking them.
        target.m_21051_(Attributes.f_22285_).m_22120_(toughnessModifierUuid);

        // 添加新的修饰符
        AttributeModifier armorModifier = new AttributeModifier(
            armorModifierUuid,
            "defensetowerevolutionary." + getModuleId() + ".armor",
            armorIncrease,
            AttributeModifier.Operation.ADDITION
        );
        AttributeModifier toughnessModifier = new AttributeModifier(
            toughnessModifierUuid,
            "defensetowerevolutionary." + getModuleId() + ".toughness",
            toughnessIncrease,
            AttributeModifier.Operation.ADDITION
        );
        // Both modifiers use ADDITION, so each adds a flat amount computed from the recorded base
        // rather than a share of the current value.
        target.m_21051_(Attributes.f_22284_).m_22125_(armorModifier);
        target.m_21051_(Attributes.f_22285_).m_22125_(toughnessModifier);

        // 更新NBT数据
        tdNbt.m_128365_("properties", properties);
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

        // 获取原版防御属性
        float baseArmor;
        // This is the same lookup as applyModuleEffect, so the stored increases match the modifier
        // amounts applied there.
        if (properties.m_128441_("armor")) {
            baseArmor = properties.m_128457_("armor");
        } else {
            // 如果还没存储原版护甲，从实体获取
            baseArmor = (float) target.m_21133_(Attributes.f_22284_);
            properties.m_128350_("armor", baseArmor);
        }

        float baseToughness;
        if (properties.m_128441_("toughness")) {
            baseToughness = properties.m_128457_("toughness");
        } else {
            // 如果还没存储原版韧性，从实体获取
            baseToughness = (float) target.m_21133_(Attributes.f_22285_);
            properties.m_128350_("toughness", baseToughness);
        }

        // 获取防御乘数效果并计算增加的防御属性
        float armorMultiplier = moduleData.getEffects().getNumeric("armor_multiplier");
        float toughnessMultiplier = moduleData.getEffects().getNumeric("toughness_multiplier");

        float armorIncrease = baseArmor * (armorMultiplier - 1.0f);
        float toughnessIncrease = baseToughness * (toughnessMultiplier - 1.0f);

        // 获取installed_modules并记录防御提升效果
        CompoundTag installedModules = tdNbt.m_128469_("installed_modules");

        // 移除同类别的旧模块（相同类别的新模块将顶替旧模块）
        String categoryPrefix = getModuleId().substring(0, 4); // 提取模块类别前缀
        // Same four-character category rule, but the old entry is only deleted here, with no
        // modifier removal and no item drop.
        for (String installedModuleId : installedModules.m_128431_()) {
            if (installedModuleId.startsWith(categoryPrefix) && !installedModuleId.equals(getModuleId())) {
                installedModules.m_128473_(installedModuleId);
                break; // 只处理一个同类模块
            }
        }

        // 添加当前模块的防御效果
        CompoundTag defenseData = new CompoundTag();
        // A child compound is used because two amounts must be kept for each module, while the
        // other boost modules store a single number.
        defenseData.m_128350_("armor_increase", armorIncrease);
        defenseData.m_128350_("toughness_increase", toughnessIncrease);
        installedModules.m_128365_(getModuleId(), defenseData);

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
        UUID oldArmorModifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + oldModuleId + "_armor").getBytes()
        );
        UUID oldToughnessModifierUuid = UUID.nameUUIDFromBytes(
            ("defensetowerevolutionary" + oldModuleId + "_toughness").getBytes()
        );

        // The old UUIDs are rebuilt with the same suffixes applyModuleEffect uses, so both old
        // modifiers are found from the id alone.
        target.m_21051_(Attributes.f_22284_).m_22120_(oldArmorModifierUuid);
        target.m_21051_(Attributes.f_22285_).m_22120_(oldToughnessModifierUuid);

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

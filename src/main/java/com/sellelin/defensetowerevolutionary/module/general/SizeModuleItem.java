/*
 * Implements a module that raises four stats, which the code calls health, armor, toughness and
 * attack, by multipliers from the module config, using ADDITION attribute modifiers, and keeps its
 * bookkeeping in the entity's persistent data under defensetowerevolutionary. Base values for the
 * four stats are saved into properties the first time they are needed and reused afterwards, so
 * each multiplier works from that saved base. applyModuleEffect takes out at most one older module
 * of the same kind (ids that share their first four characters) through restoreOldModule, applies
 * the four modifiers and brings current health up to the new maximum. updateEntityNBT stores the
 * computed increases and a fixed scale_factor of 2 under installed_modules, and for a
 * BaseTowerEntity it refreshes the scale at once. Modifier UUIDs are derived from the module id
 * and the stat name, which is how an older module's modifiers are found again.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.ModuleItem;
import com.sellelin.defensetowerevolutionary.module.moduleconfig.ModuleConfig;
import com.sellelin.defensetowerevolutionary.regester.ModuleRegister;
import com.sellelin.defensetowerevolutionary.tower.general.BaseTowerEntity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

public class SizeModuleItem extends ModuleItem {
    
    public SizeModuleItem(Properties properties, String moduleId) {
        super(properties, moduleId);
    }

    @Override
    protected boolean applyModuleEffect(LivingEntity tower) {
        // 从配置文件读取模块数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        // Any LivingEntity is accepted here. Only a missing config entry refuses the install, and
        // then nothing is changed.
        if (moduleData == null) {
            return false;
        }

        // A multiplier of 1 produces a zero modifier. A value below 1 produces a negative modifier
        // that lowers the stat.
        float healthMultiplier = moduleData.getEffects().getNumeric("health_multiplier");
        float armorMultiplier = moduleData.getEffects().getNumeric("armor_multiplier");
        float toughnessMultiplier = moduleData.getEffects().getNumeric("toughness_multiplier");
        float attackMultiplier = moduleData.getEffects().getNumeric("attack_multiplier");
        
        // 获取当前实体的 NBT 数据
        CompoundTag modNbt = tower.getPersistentData().m_128469_("defensetowerevolutionary");
        CompoundTag properties = modNbt.m_128469_("properties");
        CompoundTag installedModules = modNbt.m_128469_("installed_modules");
        
        // 检查是否已安装同类型模块 (Check if the same type of module is already installed)
        // 尝试从模块ID中获取同类型模块的标识
        String categoryPrefix = getModuleId().substring(0, 4);
        
        // 查找并恢复同类型的已安装模块
        for (String moduleIdKey : installedModules.m_128431_()) {
            // Ids that share this module's first four characters count as the same kind, and this
            // module's own id is skipped. substring(0, 4) throws for ids shorter than four
            // characters.
            if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(getModuleId())) {
                // This runs before the bases are read, so a base saved for the first time in this
                // call no longer includes the old module's modifiers.
                restoreOldModule(tower, moduleIdKey, installedModules);
                // restoreOldModule has just removed a key from this tag, so the loop stops instead
                // of iterating the changed key set.
                break; // 找到后就退出循环
            }
        }
        
        // 计算并应用属性增加值 (Calculate and apply attribute increases)
        // 使用倍数计算实际增益值
        float baseHealth;
        // Once max_health is stored, later installs compute from that saved number and not from
        // the current, possibly boosted, maximum.
        if (properties.m_128441_("max_health")) {
            baseHealth = properties.m_128457_("max_health");
        } else {
            baseHealth = tower.m_21233_();
            properties.m_128350_("max_health", baseHealth);
        }
        // Example: base 20 with multiplier 1.5 gives 20 × 0.5 = 10 extra health.
        float healthIncrease = baseHealth * (healthMultiplier - 1.0F);
        
        float baseArmor;
        if (properties.m_128441_("armor")) {
            baseArmor = properties.m_128457_("armor");
        } else {
            // Armor is read as a double from the attribute and narrowed to float before it is
            // saved.
            baseArmor = (float) tower.m_21133_(Attributes.f_22284_);
            properties.m_128350_("armor", baseArmor);
        }
        float armorIncrease = baseArmor * (armorMultiplier - 1.0F);
        
        float baseToughness;
        if (properties.m_128441_("toughness")) {
            baseToughness = properties.m_128457_("toughness");
        } else {
            baseToughness = (float) tower.m_21133_(Attributes.f_22285_);
            properties.m_128350_("toughness", baseToughness);
        }
        float toughnessIncrease = baseToughness * (toughnessMultiplier - 1.0F);
        
        float baseAttack;
        if (properties.m_128441_("attack_damage")) {
            baseAttack = properties.m_128457_("attack_damage");
        } else {
            baseAttack = (float) tower.m_21133_(Attributes.f_22281_);
            properties.m_128350_("attack_damage", baseAttack);
        }
        // Example: base attack 4 with multiplier 2.0 gives an increase of 4, so the attack value
        // becomes 8 once the modifier is added.
        float attackIncrease = baseAttack * (attackMultiplier - 1.0F);
        
        // 应用所有属性修改器 (Apply all attribute modifiers)
        applyAttributeModifier(tower, Attributes.f_22276_, "health", healthIncrease);
        applyAttributeModifier(tower, Attributes.f_22284_, "armor", armorIncrease);
        applyAttributeModifier(tower, Attributes.f_22285_, "toughness", toughnessIncrease);
        applyAttributeModifier(tower, Attributes.f_22281_, "attack", attackIncrease);
        
        // 保存更新后的属性 (Save updated properties)
        modNbt.m_128365_("properties", properties);
        // Writing the nested tags back stores the newly saved bases even when the entity had no
        // defensetowerevolutionary data before this call.
        tower.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
        
        // 更新当前生命值以匹配新的最大生命值 (Update current health to match new maximum)
        tower.m_21153_(tower.m_21233_());
        
        return true;
    }
    
    /**
     * Repeats the base lookups from applyModuleEffect. Once the bases are stored, both methods
     * compute the same increases, so the numbers recorded here match the modifiers that were
     * applied.
     */
    @Override
    protected void updateEntityNBT(LivingEntity target) {
        // 从配置文件读取模块数据
        ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(getModuleId());
        if (moduleData == null) {
            return;
        }

        float healthMultiplier = moduleData.getEffects().getNumeric("health_multiplier");
        float armorMultiplier = moduleData.getEffects().getNumeric("armor_multiplier");
        float toughnessMultiplier = moduleData.getEffects().getNumeric("toughness_multiplier");
        float attackMultiplier = moduleData.getEffects().getNumeric("attack_multiplier");
        
        // 获取当前实体的 NBT 数据
        CompoundTag modNbt = target.getPersistentData().m_128469_("defensetowerevolutionary");
        CompoundTag properties = modNbt.m_128469_("properties");
        
        // 计算属性增加值并存储 (Calculate attribute increases and store)
        // 使用倍数计算实际增益值 (Calculate actual increases using multipliers)
        float baseHealth;
        if (properties.m_128441_("max_health")) {
            baseHealth = properties.m_128457_("max_health");
        } else {
            baseHealth = target.m_21233_();
            properties.m_128350_("max_health", baseHealth);
        }
        float healthIncrease = baseHealth * (healthMultiplier - 1.0F);
        
        float baseArmor;
        if (properties.m_128441_("armor")) {
            baseArmor = properties.m_128457_("armor");
        } else {
            baseArmor = (float) target.m_21133_(Attributes.f_22284_);
            properties.m_128350_("armor", baseArmor);
        }
        float armorIncrease = baseArmor * (armorMultiplier - 1.0F);
        
        float baseToughness;
        if (properties.m_128441_("toughness")) {
            baseToughness = properties.m_128457_("toughness");
        } else {
            baseToughness = (float) target.m_21133_(Attributes.f_22285_);
            properties.m_128350_("toughness", baseToughness);
        }
        float toughnessIncrease = baseToughness * (toughnessMultiplier - 1.0F);
        
        float baseAttack;
        if (properties.m_128441_("attack_damage")) {
            baseAttack = properties.m_128457_("attack_damage");
        } else {
            baseAttack = (float) target.m_21133_(Attributes.f_22281_);
            properties.m_128350_("attack_damage", baseAttack);
        }
        float attackIncrease = baseAttack * (attackMultiplier - 1.0F);
        
        // 存储已安装的模块 (Store the installed module)
        CompoundTag installedModules = modNbt.m_128469_("installed_modules");
        
        // 检查是否已安装同类型模块 (Check if the same type of module is already installed)
        // 尝试从模块ID中获取同类型模块的标识
        String categoryPrefix = getModuleId().substring(0, 4);
        
        // 查找并替换同类型的已安装模块
        for (String moduleIdKey : installedModules.m_128431_()) {
            // Only the stored entry of the older module is removed here. Its modifiers, health and
            // item are handled by restoreOldModule in applyModuleEffect.
            if (moduleIdKey.startsWith(categoryPrefix) && !moduleIdKey.equals(getModuleId())) {
                installedModules.m_128473_(moduleIdKey);
                break; // 找到后就退出循环
            }
        }
        
        // 创建或更新模块信息 (Create or update module information)
        CompoundTag sizeData = new CompoundTag();
        // restoreOldModule reads these values back. health_increase is subtracted from current
        // health when this module is replaced.
        sizeData.m_128350_("health_increase", healthIncrease);
        sizeData.m_128350_("armor_increase", armorIncrease);
        sizeData.m_128350_("toughness_increase", toughnessIncrease);
        sizeData.m_128350_("attack_increase", attackIncrease);
        // The scale factor is always 2.0 and does not come from the config.
        sizeData.m_128350_("scale_factor", 2.0F); // 模型变化倍数 (Model scale change factor)
        
        // 存储模块信息 (Store module information)
        installedModules.m_128365_(getModuleId(), sizeData);
        
        // 更新 NBT (Update NBT)
        modNbt.m_128365_("properties", properties);
        modNbt.m_128365_("installed_modules", installedModules);
        
        target.getPersistentData().m_128365_("defensetowerevolutionary", modNbt);
        // The new scale_factor takes effect now, not only on the next load.
        if (target instanceof BaseTowerEntity tower) {
            tower.updateScaleFactorFromModules();
        }
    }
    
    /**
     * UUID.nameUUIDFromBytes always gives the same UUID for the same string, so a module id and
     * stat name map to one fixed modifier UUID. That lets remove-then-add replace this module's
     * modifier, and lets restoreOldModule rebuild the UUIDs of another module.
     */
    private void applyAttributeModifier(LivingEntity target, Attribute attribute, String attributeName, float increase) {
        // 生成一个确定的 UUID (Generate a deterministic UUID)
        UUID modifierUuid = UUID.nameUUIDFromBytes(("defensetowerevolutionary" + getModuleId() + "_" + attributeName).getBytes());
        
        // 移除旧的修改器 (Remove old modifier)
        target.m_21051_(attribute).m_22120_(modifierUuid);
        
        // 添加新的修改器 (Add new modifier)
        AttributeModifier modifier = new AttributeModifier(
            modifierUuid,
            "defensetowerevolutionary." + getModuleId() + "." + attributeName,
            increase,
            AttributeModifier.Operation.ADDITION
        );
        
        // With ADDITION, an increase of 10 on a max-health base of 20 gives a maximum of 30.
        target.m_21051_(attribute).m_22125_(modifier);
    }
    
    /**
     * Rebuilds the old module's four UUIDs with the same string pattern as applyAttributeModifier.
     * If the two patterns drift apart, the old modifiers are no longer found and stay on the
     * entity.
     */
    private void restoreOldModule(LivingEntity target, String oldModuleId, CompoundTag installedModules) {
        // 获取旧模块数据
        CompoundTag oldSizeData = installedModules.m_128469_(oldModuleId);
        float oldHealthIncrease = oldSizeData.m_128457_("health_increase");
        float oldArmorIncrease = oldSizeData.m_128457_("armor_increase");
        float oldToughnessIncrease = oldSizeData.m_128457_("toughness_increase");
        float oldAttackIncrease = oldSizeData.m_128457_("attack_increase");
        
        // 移除旧模块的影响 (Remove effects of the old module)
        UUID oldHealthUuid = UUID.nameUUIDFromBytes(("defensetowerevolutionary" + oldModuleId + "_health").getBytes());
        UUID oldArmorUuid = UUID.nameUUIDFromBytes(("defensetowerevolutionary" + oldModuleId + "_armor").getBytes());
        UUID oldToughnessUuid = UUID.nameUUIDFromBytes(("defensetowerevolutionary" + oldModuleId + "_toughness").getBytes());
        UUID oldAttackUuid = UUID.nameUUIDFromBytes(("defensetowerevolutionary" + oldModuleId + "_attack").getBytes());
        
        // 按旧模块的 UUID 移除修改器 (Remove modifiers by the old module's UUIDs)
        target.m_21051_(Attributes.f_22276_).m_22120_(oldHealthUuid);
        target.m_21051_(Attributes.f_22284_).m_22120_(oldArmorUuid);
        target.m_21051_(Attributes.f_22285_).m_22120_(oldToughnessUuid);
        target.m_21051_(Attributes.f_22281_).m_22120_(oldAttackUuid);
        
        // Example: current health 30 with an old increase of 10 becomes 20, and current health 5
        // with the same increase is held at 1 instead of dropping to −5.
        float currentHealth = target.m_21223_();
        
        // 减去旧模块的生命值加成，确保不会低于1
        float newHealth = Math.max(1.0f, currentHealth - oldHealthIncrease);
        target.m_21153_(newHealth);
        
        // 移除存储的信息 (Remove stored information)
        installedModules.m_128473_(oldModuleId);
        
        // 返回旧模块物品 (Return old module item)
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

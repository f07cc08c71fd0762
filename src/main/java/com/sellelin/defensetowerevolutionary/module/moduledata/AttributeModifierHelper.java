/*
 * Static helpers that put one modifier, with an id fixed by its identifier, onto a living entity's
 * attribute. Both methods follow the same path. They derive a UUID from the identifier and get the
 * attribute's instance through m_21051_. If m_22111_ reports an entry under that UUID, they call
 * m_22120_ with it, then hand a new modifier to m_22125_. They differ only in the operation and in
 * how the value is prepared.
 */
package com.sellelin.defensetowerevolutionary.module.moduledata;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * 属性修改器工具类
 */
public class AttributeModifierHelper {

    /**
     * 添加加法属性修改器
     * @param entity 目标实体
     * @param attribute 属性类型
     * @param identifier 唯一标识
     * @param value 修改值
     */
    public static void applyAdditiveModifier(LivingEntity entity, Attribute attribute, String identifier, double value) {
        // A zero value, or any null argument, returns before the instance is touched, so a
        // modifier added earlier under the same identifier is left as it was.
        if (entity == null || attribute == null || identifier == null || value == 0) return;
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        // UUID.nameUUIDFromBytes is deterministic, so the same identifier always yields the same
        // UUID and a repeated call targets the same modifier slot.
        UUID modifierId = UUID.nameUUIDFromBytes(identifier.getBytes());
        if (instance.m_22111_(modifierId) != null) {
            instance.m_22120_(modifierId);
        }
        AttributeModifier modifier = new AttributeModifier(
                modifierId,
                identifier,
                value,
                AttributeModifier.Operation.ADDITION
        );
        instance.m_22125_(modifier);
    }

    /**
     * 添加乘法属性修改器
     * @param entity 目标实体
     * @param attribute 属性类型
     * @param identifier 唯一标识
     * @param multiplier 乘数
     */
    public static void applyMultiplierModifier(LivingEntity entity, Attribute attribute, String identifier, double multiplier) {
        if (entity == null || attribute == null || identifier == null || multiplier == 1.0) return;
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        UUID modifierId = UUID.nameUUIDFromBytes(identifier.getBytes());
        // The multiplier is stored as its excess over 1 for MULTIPLY_BASE, so 1.3 becomes about
        // 0.3 and 2.0 becomes 1.0; the 1.0 check above skips the case that would store 0.
        double modifierValue = multiplier - 1.0;
        if (instance.m_22111_(modifierId) != null) {
            instance.m_22120_(modifierId);
        }
        AttributeModifier modifier = new AttributeModifier(
                modifierId,
                identifier,
                modifierValue,
                AttributeModifier.Operation.MULTIPLY_BASE
        );
        instance.m_22125_(modifier);
    }
}

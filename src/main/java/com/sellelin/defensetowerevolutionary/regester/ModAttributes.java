/*
 * Registers four tower attributes as RangedAttribute entries in a deferred attribute register:
 * attack cooldown, target count, health regeneration and resistance. Each has its own default and
 * its own minimum and maximum. RangedAttribute clamps every value into its range, so a cooldown
 * below 1 tick is read as 1, and a target count of 15 is read as 10. The entries exist only after
 * register binds ATTRIBUTES to the mod event bus.
 */
package com.sellelin.defensetowerevolutionary.regester;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes
{
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(
        ForgeRegistries.ATTRIBUTES, "defensetowerevolutionary");
    
    // 攻击冷却时间属性
    public static final RegistryObject<Attribute> TOWER_ATTACK_COOLDOWN = ATTRIBUTES.register(
        "tower_attack_cooldown",
        () -> new RangedAttribute(
            "attribute.name.generic.tower_attack_cooldown",
            20.0, // 默认20刻（1秒）
            1.0, // 最小值：1刻（极快）
            1024.0 // 最大值
        ).m_22084_(true)
    );
    
    // 攻击目标数量属性
    public static final RegistryObject<Attribute> TOWER_TARGET_COUNT = ATTRIBUTES.register(
        "tower_target_count",
        () -> new RangedAttribute(
            "attribute.name.generic.tower_target_count",
            1.0, // 默认1个目标
            0.0, // 最小值
            10.0 // 最大值
        ).m_22084_(true)
    );
            
    // 持续治疗属性
    public static final RegistryObject<Attribute> TOWER_HEALTH_REGEN = ATTRIBUTES.register(
        "tower_health_regen",
        () -> new RangedAttribute(
            "attribute.name.generic.tower_health_regen",
            0.0, // 默认0
            0.0, // 最小值
            1024.0 // 最大值
        ).m_22084_(true)
    );
    
    // 韧性属性
    public static final RegistryObject<Attribute> TOWER_RESISTANCE = ATTRIBUTES.register(
        "tower_resistance",
        () -> new RangedAttribute(
            "attribute.name.generic.tower_resistance",
            0.0, // 默认0
            0.0, // 最小值
            1024.0 // 最大值
        ).m_22084_(true)
    );
    
    /**
     * If this is never called with the mod event bus, none of the four attributes is created, and
     * get() on their RegistryObjects cannot return them.
     */
    public static void register(IEventBus eventBus)
    {
        ATTRIBUTES.register(eventBus);
    }
}

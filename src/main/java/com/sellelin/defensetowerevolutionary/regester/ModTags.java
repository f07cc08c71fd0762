package com.sellelin.defensetowerevolutionary.regester;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * 模组标签
 */
public class ModTags
{
    /**
     * 大型塔标签
     * 包含所有大型塔实体类型
     */
    public static final TagKey<EntityType<?>> LARGE_TOWERS = TagKey.m_203882_(
        Registries.f_256939_,
        new ResourceLocation("defensetowerevolutionary", "large_towers")
    );
}

/*
 * Declares the mod's two tower entity types in a deferred entity-type register under the
 * defensetowerevolutionary namespace. Each entry holds a supplier that builds its type from the
 * tower class's constructor in the MISC category. The suppliers run only after register hands
 * ENTITY_TYPES to the mod event bus and registration fires, so get() on either field works only
 * from then on.
 */
package com.sellelin.defensetowerevolutionary.regester;

import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.LargeHellTower;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegister
{
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(
        ForgeRegistries.ENTITY_TYPES, "defensetowerevolutionary");
    
    /**
     * The id passed to register and the string given to the builder's last call are the same
     * (hell_tower), so both names stay aligned.
     */
    public static final RegistryObject<EntityType<HellTower>> HELL_TOWER = ENTITY_TYPES
        .register("hell_tower", () -> EntityType.Builder
            .<HellTower>m_20704_(HellTower::new, MobCategory.MISC)
            .m_20699_(2.8F, 6.7F)
            .m_20702_(64)
            .m_20717_(3)
            .m_20712_("hell_tower"));
            
    /**
     * Same builder chain as HELL_TOWER, except that both float arguments are doubled: 2.8 becomes
     * 5.6 and 6.7 becomes 13.4.
     */
    public static final RegistryObject<EntityType<LargeHellTower>> LARGE_HELL_TOWER = ENTITY_TYPES
        .register("large_hell_tower", () -> EntityType.Builder
            .<LargeHellTower>m_20704_(LargeHellTower::new, MobCategory.MISC)
            .m_20699_(5.6F, 13.4F)
            .m_20702_(64)
            .m_20717_(3)
            .m_20712_("large_hell_tower"));
            
    /**
     * Must receive the mod event bus before registry events fire, because TowerAttributeRegistry
     * and TowerClientRegister call get() on both entries.
     */
    public static void register(IEventBus eventBus)
    {
        ENTITY_TYPES.register(eventBus);
    }
}

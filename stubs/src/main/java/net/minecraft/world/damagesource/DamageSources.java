// Stand-in for Minecraft's DamageSources: builds the game's damage sources from a world's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(Registries.f_268580_);
    }

    public DamageSource m_269079_(ResourceKey<DamageType> key) {
        return new DamageSource(damageTypes.m_246971_(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(damageTypes.m_246971_(key), direct, causing);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return source(DamageTypes.f_268464_, mob, mob);
    }

    /**
     * Each call builds a new source here; the game hands out one cached instance.
     */
    public DamageSource m_269387_() {
        return m_269079_(DamageTypes.f_268468_);
    }

    public DamageSource m_269318_() {
        return m_269079_(DamageTypes.f_268546_);
    }

    public DamageSource m_269341_() {
        return m_269079_(DamageTypes.f_268433_);
    }
}

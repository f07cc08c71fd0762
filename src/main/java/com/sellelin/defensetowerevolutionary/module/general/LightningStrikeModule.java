/*
 * Installs a tower module that shortens the TOWER_ATTACK_COOLDOWN attribute by turning the
 * definition's ATTACK_SPEED multiplier into its reciprocal, via the shared ModuleItem install
 * flow.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;
import com.sellelin.defensetowerevolutionary.regester.ModAttributes;

import net.minecraft.world.entity.LivingEntity;

public class LightningStrikeModule extends ModuleItem {
    public LightningStrikeModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }

    @Override
    protected void applyModuleEffect(LivingEntity target) {
        ModuleEffects effects = definition.getEffects();
        // The modifier name is the id prefix. Below, a speed multiplier of 1.25 becomes a cooldown
        // multiplier of 1 / 1.25 = 0.8, and 2.0 becomes 0.5.
        String modifierName = getModuleTypeFromId(definition.getId());
        // Faster attacks mean a shorter cooldown, so the speed multiplier is inverted
        AttributeModifierHelper.applyMultiplierModifier(target, ModAttributes.TOWER_ATTACK_COOLDOWN.get(), modifierName, 1f / effects.getMultiply(ModuleStat.ATTACK_SPEED.getKey()));
    }
}

/*
 * Installs a tower module that multiplies one vanilla attribute, the one paired with
 * ModuleStat.MAX_HEALTH, by the definition's multiply value, using the shared ModuleItem install
 * flow.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ImpregnableFortressModule extends ModuleItem {
    public ImpregnableFortressModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }

    @Override
    protected void applyModuleEffect(LivingEntity target) {
        ModuleEffects effects = definition.getEffects();
        // The id with its last '-' part removed names the modifier, so ids that differ only after
        // that dash apply under one shared name.
        String modifierName = getModuleTypeFromId(definition.getId());
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22276_, modifierName, effects.getMultiply(ModuleStat.MAX_HEALTH.getKey()));
    }
}

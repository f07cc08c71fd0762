/*
 * Installs a tower module that scales two vanilla attributes by the definition's multiply values
 * for ModuleStat.ARMOR and ModuleStat.TOUGHNESS, through the shared ModuleItem install flow.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FortifiedDefenseModule extends ModuleItem {
    public FortifiedDefenseModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }

    @Override
    protected void applyModuleEffect(LivingEntity target) {
        ModuleEffects effects = definition.getEffects();
        String modifierName = getModuleTypeFromId(definition.getId());
        // Both calls use the same modifier name: the id with its last '-' part removed, so 'x-3'
        // gives 'x'. Ids that differ only after that dash therefore apply under one name.
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22284_, modifierName, effects.getMultiply(ModuleStat.ARMOR.getKey()));
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22285_, modifierName, effects.getMultiply(ModuleStat.TOUGHNESS.getKey()));
    }
}

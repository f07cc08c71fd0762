/*
 * Installs a tower module that multiplies one vanilla attribute, the one paired with
 * ModuleStat.ATTACK_DAMAGE, by the definition's multiply value. Everything else is the shared
 * ModuleItem install flow.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LethalBlowModule extends ModuleItem {
    public LethalBlowModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }

    @Override
    protected void applyModuleEffect(LivingEntity target){
        ModuleEffects effects = definition.getEffects();
        // The modifier is named after the id prefix, so 'x-2' gives 'x'. Ids that differ only
        // after the last dash use the same modifier name.
        String modifierName = getModuleTypeFromId(definition.getId());
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22281_, modifierName, effects.getMultiply(ModuleStat.ATTACK_DAMAGE.getKey()));
    }
}

/*
 * Installs a tower module that multiplies one vanilla attribute, the one paired with
 * ModuleStat.ATTACK_RANGE, by the definition's multiply value. All other install steps come from
 * ModuleItem.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NeedleThreadModule extends ModuleItem {
    public NeedleThreadModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }

    @Override
    protected void applyModuleEffect(LivingEntity target) {
        ModuleEffects effects = definition.getEffects();
        // The modifier is named by the id prefix, so 'x-3' gives 'x'. Ids that differ only after
        // the last dash therefore reuse one modifier name.
        String modifierName = getModuleTypeFromId(definition.getId());
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22277_, modifierName, effects.getMultiply(ModuleStat.ATTACK_RANGE.getKey()));
    }
}

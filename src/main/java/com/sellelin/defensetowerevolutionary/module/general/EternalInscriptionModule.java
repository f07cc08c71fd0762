/*
 * Installs a tower module whose effect adds flat amounts to two mod attributes, TOWER_HEALTH_REGEN
 * and TOWER_RESISTANCE, taking each amount from the definition's add values. The rest of the
 * install is the shared ModuleItem flow.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;
import com.sellelin.defensetowerevolutionary.regester.ModAttributes;

import net.minecraft.world.entity.LivingEntity;

public class EternalInscriptionModule extends ModuleItem {
    public EternalInscriptionModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }

    @Override
    protected void applyModuleEffect(LivingEntity target) {
        ModuleEffects effects = definition.getEffects();
        // The modifier is named by the id with its last '-' part cut off, so ids that differ only
        // after that dash share one modifier name.
        String modifierName = getModuleTypeFromId(definition.getId());
        AttributeModifierHelper.applyAdditiveModifier(target, ModAttributes.TOWER_HEALTH_REGEN.get(), modifierName, effects.getAdd(ModuleStat.HEALTH_REGEN.getKey()));
        AttributeModifierHelper.applyAdditiveModifier(target, ModAttributes.TOWER_RESISTANCE.get(), modifierName, effects.getAdd(ModuleStat.RESISTANCE.getKey()));
    }
}

/*
 * Module item for hell towers. When applied, it adds an additive modifier to the tower's
 * target-count attribute. After a successful install, it moves the tower to its next ambient
 * variant. The modifier name comes from the module id, and the amount comes from the definition's
 * TARGET_COUNT add effect.
 */
package com.sellelin.defensetowerevolutionary.module.evolution.helltower;

import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.module.general.ModuleItem;
import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;
import com.sellelin.defensetowerevolutionary.regester.ModAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class HellSplitModule extends ModuleItem {

    public HellSplitModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }


    @Override
    protected boolean checkModuleType(LivingEntity target) {
        return target instanceof HellTower;
    }

    @Override
    protected void applyModuleEffect(LivingEntity target) {
        ModuleEffects effects = this.definition.getEffects();
        String modifierName = getModuleTypeFromId(this.definition.getId());

        AttributeModifierHelper.applyAdditiveModifier(target, ModAttributes.TOWER_TARGET_COUNT.get(), modifierName, effects.getAdd(ModuleStat.TARGET_COUNT.getKey()));
    }

    @Override
    protected void additionalOperationsWithSuccess(Player player, LivingEntity target) {
        super.additionalOperationsWithSuccess(player, target);
        // The cast relies on the target being a HellTower, the one type that checkModuleType
        // accepts; the variant goes up by one on each successful install, after the base class's
        // own success handling.
        HellTower hellTower = (HellTower) target;
        hellTower.setAmbientVariant(hellTower.getAmbientVariant() + 1);
    }
}

/*
 * Reuses HellTower's attributes and behaviour at twice the size: it doubles the beam scale and the
 * eye-height offset used for rays, attack lines and beams, and passes its EntityDimensions through
 * m_20388_(2.0F).
 */
package com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class LargeHellTower extends HellTower {
    public LargeHellTower(EntityType<? extends HellTower> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return HellTower.createAttributes();
    }

    @Override
    protected float getBeamScaleForAttackCount(int attackCount) {
        // Attack count 5 gives 1.3 * 2 = 2.6, and 10 or more gives 4.0.
        return super.getBeamScaleForAttackCount(attackCount) * 2.0f;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(2.0F);
    }

    @Override
    public double getEyeCenterYOffset() {
        return EYE_CENTER_Y_OFFSET * 2.0;
    }
}

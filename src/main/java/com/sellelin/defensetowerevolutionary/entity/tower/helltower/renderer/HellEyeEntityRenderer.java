/*
 * Draws HellTower entities with a HellTowerEntityModel baked from the HELL_TOWER layer and a
 * single fixed texture, with a 1.5 shadow radius. Before the parent renderer's own scaling runs,
 * LargeHellTower instances get their pose doubled on all three axes, so both sizes share one model
 * and texture.
 */
package com.sellelin.defensetowerevolutionary.entity.tower.helltower.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.model.HellTowerEntityModel;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.LargeHellTower;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class HellEyeEntityRenderer extends MobRenderer<HellTower, HellTowerEntityModel> {

    public HellEyeEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new HellTowerEntityModel(context.m_174023_(HellTowerEntityModel.HELL_TOWER)), 1.5F);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull HellTower entity) {
        return new ResourceLocation("defensetowerevolutionary", "textures/entity/hell_tower.png");
    }

    @Override
    protected void m_7546_(HellTower entity, PoseStack poseStack, float partialTickTime) {
        // Scaling before the super call makes it compose with the parent's transform, so one model
        // unit renders as two for the large tower.
        if (entity instanceof LargeHellTower) {
            poseStack.m_85841_(2, 2, 2);
        }

        super.m_7546_(entity, poseStack, partialTickTime);
    }
}

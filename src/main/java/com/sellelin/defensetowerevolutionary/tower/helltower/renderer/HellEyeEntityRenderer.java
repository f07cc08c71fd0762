/*
 * Client-side renderer that draws Hell Tower entities with HellTowerEntityModel and one fixed
 * texture, whatever state the entity is in.
 */
package com.sellelin.defensetowerevolutionary.tower.helltower.renderer;

import com.sellelin.defensetowerevolutionary.regester.TowerClientRegister;
import com.sellelin.defensetowerevolutionary.tower.helltower.model.HellTowerEntityModel;
import com.sellelin.defensetowerevolutionary.tower.helltower.tower.HellTowerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class HellEyeEntityRenderer extends MobRenderer<HellTowerEntity, HellTowerEntityModel> {

    public HellEyeEntityRenderer(EntityRendererProvider.Context context) {
        // The model is built through the context from TowerClientRegister.HELL_TOWER; 1.5f is the
        // MobRenderer shadow radius.
        super(context, new HellTowerEntityModel(context.m_174023_(TowerClientRegister.HELL_TOWER)), 1.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull HellTowerEntity entity) {
        // The entity argument is ignored, so every Hell Tower gets this same texture.
        return new ResourceLocation("defensetowerevolutionary", "textures/entity/hell_tower.png");
    }
}

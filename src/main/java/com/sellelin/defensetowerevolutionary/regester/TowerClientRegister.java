/*
 * Client-only mod-bus subscriber that wires up tower rendering. It registers the hell tower
 * model's layer definition, then binds HellEyeEntityRenderer to the tower entity types. The hell
 * tower gets that renderer both in the renderer event and again in client setup, while the large
 * tower gets it only in client setup. Every path calls get() on EntityRegister entries, so those
 * types must already be registered.
 */
package com.sellelin.defensetowerevolutionary.regester;

import com.sellelin.defensetowerevolutionary.entity.tower.helltower.model.HellTowerEntityModel;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.renderer.HellEyeEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "defensetowerevolutionary", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public class TowerClientRegister
{
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event)
    {
        event.registerLayerDefinition(HellTowerEntityModel.HELL_TOWER, HellTowerEntityModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        event.registerEntityRenderer(EntityRegister.HELL_TOWER.get(), HellEyeEntityRenderer::new);
    }
    
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event)
    {
        // enqueueWork runs the lambda on the main thread after parallel setup, rather than on the
        // setup worker thread that delivers this event.
        event.enqueueWork(() -> {
            EntityRenderers.m_174036_(EntityRegister.HELL_TOWER.get(), HellEyeEntityRenderer::new);
            EntityRenderers.m_174036_(EntityRegister.LARGE_HELL_TOWER.get(), HellEyeEntityRenderer::new);
        });
    }

}

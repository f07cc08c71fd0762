/*
 * Client-only hook that draws every active beam on each frame once translucent blocks have
 * rendered. It reads BeamManager's live map and passes each hell light beam, with the event's pose
 * stack, to BoxBeamRenderer. Beams of any other type are skipped.
 */
package com.sellelin.defensetowerevolutionary.effect.beam;

import com.sellelin.defensetowerevolutionary.core.EvolutionaryDefenseTower;
import com.sellelin.defensetowerevolutionary.effect.particle.TowerEffectType;

import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EvolutionaryDefenseTower.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EffectRender {

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // 只在合适的阶段渲染
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Map<String, BeamData> beams = BeamManager.getActiveBeams();
        if (beams.isEmpty()) return;



        // 渲染所有激光

        for (BeamData beam : beams.values()) {
            if(TowerEffectType.BEAM_HELL_LIGHT_BEAM == beam.getBeamType()) {
                BoxBeamRenderer.renderBoxBeam(event.getPoseStack(), beam);
            }
        }
    }
}

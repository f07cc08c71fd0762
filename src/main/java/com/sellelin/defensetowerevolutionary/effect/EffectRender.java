/*
 * Draws the active beams on the client each frame. At the AFTER_TRANSLUCENT_BLOCKS render stage it
 * walks BeamManager's live beam map and hands each HELL_TOWER_BOX beam, with the event's pose
 * stack, to BoxBeamRenderer. Beams of any other type are not drawn here.
 */
package com.sellelin.defensetowerevolutionary.effect;

import com.sellelin.defensetowerevolutionary.effect.template.BoxBeamRenderer;

import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "defensetowerevolutionary", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EffectRender {

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // The event is posted once for each render stage, so without this check every beam would
        // be drawn several times a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Map<String, BeamData> beams = BeamManager.getActiveBeams();
        if (beams.isEmpty()) return;

        for (BeamData beam : beams.values()) {
            if (BeamManager.HELL_TOWER_BOX.equals(beam.getBeamType())) {
                BoxBeamRenderer.renderBoxBeam(event.getPoseStack(), beam);
            }
        }
    }

}

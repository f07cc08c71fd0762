/*
 * Drives BeamManager's beam countdowns from the client tick. It calls BeamManager.tick once per
 * client tick, so beam durations are counted in client ticks.
 */
package com.sellelin.defensetowerevolutionary.effect;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "defensetowerevolutionary", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AutomaticTimerForSpecialEffectsSystem {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases. Acting only on END keeps it to one
        // countdown step per tick; otherwise each duration would run out twice as fast.
        if (event.phase == TickEvent.Phase.END) {
            BeamManager.tick();
        }
    }
}

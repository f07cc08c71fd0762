/*
 * Keeps the active beams in a static map keyed by string id, with an optional countdown per id in
 * a second map. Callers create, move, rescale and remove beams by id, and reusing an id replaces
 * the earlier beam. On each client tick the countdowns drop by one and expired beams leave both
 * maps, while EffectRender reads the active map every frame to draw what remains. Both maps are
 * concurrent, so iterating them while entries change does not throw.
 */
package com.sellelin.defensetowerevolutionary.effect.beam;

import com.sellelin.defensetowerevolutionary.core.EvolutionaryDefenseTower;
import com.sellelin.defensetowerevolutionary.effect.particle.TowerEffectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EvolutionaryDefenseTower.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BeamManager {

    private static final Map<String, BeamData> activeBeams = new ConcurrentHashMap<>();
    private static final Map<String, Integer> autoRemoveTimers = new ConcurrentHashMap<>();

    public static void createBoxBeam(String beamId, Vec3 startPos, Vec3 endPos, float scale) {
        // Every beam made here gets the hell light beam type, which is the only type EffectRender
        // draws. Calling this overload with an existing id leaves any old countdown in place, so a
        // beam that was timed stays timed.
        BeamData beam = new BeamData(startPos, endPos,
                TowerEffectType.BEAM_HELL_LIGHT_BEAM, scale);
        activeBeams.put(beamId, beam);
    }

    /**
     * 创建立方体激光（到时自动移除）
     */
    public static void createBoxBeam(String beamId, Vec3 startPos, Vec3 endPos, float scale, int durationTicks) {
        createBoxBeam(beamId, startPos, endPos, scale);
        // The timer is stored after the beam. A duration of 0 or less is removed on the next
        // client tick.
        autoRemoveTimers.put(beamId, durationTicks);
    }



    /**
     * 更新立方体激光位置
     */
    public static void updateBeam(String beamId, Vec3 newStart, Vec3 newEnd) {
        // An unknown id is ignored; no beam is created.
        BeamData beam = activeBeams.get(beamId);
        if (beam != null) {
            beam.updatePositions(newStart, newEnd);
        }
    }

    /**
     * 更新缩放大小
     */
    public static void updateBeamScale(String beamId, float newScale) {
        BeamData beam = activeBeams.get(beamId);
        if (beam != null) {
            beam.setScale(newScale);
        }
    }

    /**
     * 移除立方体激光
     */
    public static void removeBeam(String beamId) {
        // Removes the id from both maps so a later beam with the same id does not inherit an old
        // countdown.
        activeBeams.remove(beamId);
        autoRemoveTimers.remove(beamId);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, so each countdown drops exactly once per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        // 处理自动移除
        List<String> beamsToRemove = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : autoRemoveTimers.entrySet()) {
            String beamId = entry.getKey();
            // A beam created with duration 2 reaches 1 on the first tick and 0 on the second, when
            // it is removed. Expired ids are collected first and deleted after the loop.
            int remaining = entry.getValue() - 1;

            if (remaining <= 0) {
                beamsToRemove.add(beamId);
            } else {
                autoRemoveTimers.put(beamId, remaining);
            }
        }

        for (String beamId : beamsToRemove) {
            activeBeams.remove(beamId);
            autoRemoveTimers.remove(beamId);
        }
    }

    public static Map<String, BeamData> getActiveBeams() {
        // Returns the live map itself, so readers see later changes and can also modify it.
        return activeBeams;
    }

    /**
     * 检查激光是否存在
     */
    public static boolean hasBeam(String beamId) {
        return activeBeams.containsKey(beamId);
    }

    /**
     * 按前缀批量移除激光
     */
    public static void removeBeamsByPrefix(String prefix) {
        List<String> toRemove = new ArrayList<>();
        for (String beamId : activeBeams.keySet()) {
            // This is a plain string prefix test, so the prefix "tower_1" removes "tower_1_a" and
            // also "tower_10".
            if (beamId.startsWith(prefix)) {
                toRemove.add(beamId);
            }
        }

        for (String beamId : toRemove) {
            activeBeams.remove(beamId);
            autoRemoveTimers.remove(beamId);
        }
    }

    public static void clearAllBeams() {
        activeBeams.clear();
        autoRemoveTimers.clear();
    }
}

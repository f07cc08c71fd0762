/*
 * Keeps the client-side registry of active beams, keyed by a caller-chosen id, with an optional
 * tick countdown per id in a second map. The create methods store a new BeamData under the id,
 * replacing any beam already there, and the duration overloads also set a countdown. The update
 * methods change a stored beam in place and do nothing for unknown ids. tick decrements the
 * countdowns and drops each expired beam from both maps, while EffectRender reads the live beam
 * map every frame.
 */
package com.sellelin.defensetowerevolutionary.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;

public class BeamManager {

    private static final Map<String, BeamData> activeBeams = new ConcurrentHashMap<>();
    /**
     * Only beams created through a duration overload get an entry here. Beams without one stay
     * until removeBeam or clearAllBeams.
     */
    private static final Map<String, Integer> autoRemoveTimers = new ConcurrentHashMap<>();

    public static final String HELL_TOWER_BOX = "HELL_TOWER_BOX";
    public static final String SIN_DECAY_BEAM = "SIN_DECAY_BEAM";

    public static void createBoxBeam(String beamId, Vec3 startPos, Vec3 endPos, float scale) {
        BeamData beam = new BeamData(startPos, endPos, HELL_TOWER_BOX, scale);
        activeBeams.put(beamId, beam);
    }

    public static void createBoxBeam(String beamId, Vec3 startPos, Vec3 endPos, float scale, int durationTicks) {
        createBoxBeam(beamId, startPos, endPos, scale);
        autoRemoveTimers.put(beamId, durationTicks);
    }

    public static void createSinDecayBeam(String beamId, Vec3 startPos, Vec3 endPos, float scale) {
        BeamData beam = new BeamData(startPos, endPos, SIN_DECAY_BEAM, scale);
        activeBeams.put(beamId, beam);
    }

    public static void createSinDecayBeam(String beamId, Vec3 startPos, Vec3 endPos, float scale, int durationTicks) {
        createSinDecayBeam(beamId, startPos, endPos, scale);
        autoRemoveTimers.put(beamId, durationTicks);
    }

    public static void updateBeam(String beamId, Vec3 newStart, Vec3 newEnd) {
        BeamData beam = activeBeams.get(beamId);
        if (beam != null) {
            beam.updatePositions(newStart, newEnd);
        }
    }

    public static void updateBeamScale(String beamId, float newScale) {
        BeamData beam = activeBeams.get(beamId);
        if (beam != null) {
            beam.setScale(newScale);
        }
    }

    public static void removeBeam(String beamId) {
        activeBeams.remove(beamId);
        autoRemoveTimers.remove(beamId);
    }

    public static void tick() {
        // Expired ids are gathered first and removed in a second pass. Rewriting the surviving
        // counts during iteration is allowed because the map is a ConcurrentHashMap. A duration of
        // 3 removes the beam on the third tick; a duration of 1, 0 or less removes it on the
        // first.
        List<String> beamsToRemove = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : autoRemoveTimers.entrySet()) {
            String beamId = entry.getKey();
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

    /**
     * Returns the live map itself, so callers see later changes and can modify it.
     */
    public static Map<String, BeamData> getActiveBeams() {
        return activeBeams;
    }

    public static boolean hasBeam(String beamId) {
        return activeBeams.containsKey(beamId);
    }

    public static void clearAllBeams() {
        activeBeams.clear();
        autoRemoveTimers.clear();
    }

}

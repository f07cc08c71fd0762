/*
 * Produces rising columns of ambient particles around hell towers on the client. addParticleLine
 * queues a ParticleLine for a tower id, with a spawn radius chosen by effect level. Each
 * updateAmbientParticles call for that tower grows every queued line by one height, emits
 * particles at all of that line's heights, and drops lines that have reached their maximum. When a
 * tower's last line is dropped its entry is removed, so the shared static map only holds towers
 * with lines in progress.
 */
package com.sellelin.defensetowerevolutionary.effect.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class HellTowerAmbientParticleEffect {

    private static final Map<Integer, TowerParticleData> towerParticleData = new HashMap<>();

    private static class TowerParticleData {
        List<ParticleLine> particleLines = new ArrayList<>();

        /**
         * Each line is updated, and so drawn, before the fullness check. A line therefore emits
         * particles on the update that fills it and is removed right after, and the iterator's
         * remove keeps the loop valid while the list shrinks.
         */
        void update(ClientLevel level, RandomSource random) {
            Iterator<ParticleLine> iterator = particleLines.iterator();
            while (iterator.hasNext()) {
                ParticleLine line = iterator.next();
                line.update(level, random);
                if (line.isFull()) {
                    iterator.remove();
                }
            }
        }

        void addParticleLine(ParticleLine line) {
            particleLines.add(line);
        }

        void clear() {
            particleLines.clear();
        }

        boolean isEmpty() {
            return particleLines.isEmpty();
        }
    }

    private static class ParticleLine {
        Vec3 startPos;
        Vec3 direction;
        int effectLevel;
        int particleVariant;
        float range;
        int currentParticles;
        int maxParticles;
        int initialParticles;
        List<Double> particleHeights;

        ParticleLine(Vec3 startPos, int effectLevel, int particleVariant, float range) {
            this.startPos = startPos;
            this.direction = new Vec3(0, 1, 0);
            this.effectLevel = effectLevel;
            this.particleVariant = particleVariant;
            this.range = range;
            this.particleHeights = new ArrayList<>();

            // Level 1 starts with 2 heights and caps at 4, so the line lasts two updates. Level 2
            // goes from 3 to 6 and lasts three updates. Level 3 goes from 5 to 10 and lasts five.
            // Any other level goes from 1 to 2 and lasts one.
            switch (effectLevel) {
                case 1 -> {
                    initialParticles = 2;
                    maxParticles = 4;
                }
                case 2 -> {
                    initialParticles = 3;
                    maxParticles = 6;
                }
                case 3 -> {
                    initialParticles = 5;
                    maxParticles = 10;
                }
                default -> {
                    initialParticles = 1;
                    maxParticles = 2;
                }
            }

            currentParticles = initialParticles;

            // Initial heights are 0, 1, … up to initialParticles - 1, one unit apart above
            // startPos.
            for (int i = 0; i < initialParticles; i++) {
                particleHeights.add((double) i);
            }
        }

        void update(ClientLevel level, RandomSource random) {
            // The new height is one above the current highest, so the heights stay consecutive;
            // with [0, 1] the next is 2.
            if (currentParticles < maxParticles) {
                double newHeight;
                if (particleHeights.isEmpty()) {
                    newHeight = 0;
                } else {
                    newHeight = Collections.max(particleHeights) + 1.0;
                }
                particleHeights.add(newHeight);
                currentParticles++;
            }

            renderParticles(level, random);
        }

        private void renderParticles(ClientLevel level, RandomSource random) {
            for (Double height : particleHeights) {
                // Each height gets a fresh random angle and radius on every update, scaled by
                // range, so the particles scatter around the column rather than holding fixed
                // spots.
                double angle = random.m_188500_() * 2 * Math.PI;
                double distance = random.m_188500_() * range;

                double xPos = startPos.m_7096_() + Math.cos(angle) * distance;
                double yPos = startPos.m_7098_() + height;
                double zPos = startPos.m_7094_() + Math.sin(angle) * distance;

                // Variants 1 and 2 each add one particle per height. Variant 3 adds both, with the
                // first at a different upward speed than in variant 1. Any other variant adds
                // none.
                switch (particleVariant) {
                    case 1 ->
                            level.m_7106_(ParticleTypes.f_175834_, xPos, yPos, zPos, 0, 0.01, 0);
                    case 2 ->
                            level.m_7106_(ParticleTypes.f_123744_, xPos, yPos, zPos, 0, 0.03, 0);
                    case 3 -> {
                        level.m_7106_(ParticleTypes.f_175834_, xPos, yPos, zPos, 0, 0.02, 0);
                        level.m_7106_(ParticleTypes.f_123744_, xPos, yPos, zPos, 0, 0.03, 0);
                    }
                }

                // This particle is emitted at every height, whatever the variant.
                level.m_7106_(ParticleTypes.f_123762_, xPos, yPos, zPos, 0, 0.01, 0);
            }
        }

        boolean isFull() {
            return currentParticles >= maxParticles;
        }

        /**
         * Level 1 uses a fixed radius of 8 whatever attackRange is. Levels 2 and 3 scale with it,
         * so an attackRange of 12 gives 6 and 12. Other levels fall back to 2.
         */
        static float getRangeForEffectLevel(int effectLevel, float attackRange) {
            switch (effectLevel) {
                case 1 -> {
                    return 8.0f;
                }
                case 2 -> {
                    return attackRange / 2.0f;
                }
                case 3 -> {
                    return attackRange;
                }
                default -> {
                    return 2.0f;
                }
            }
        }

    }

    public static void addParticleLine(int towerId, Vec3 towerPosition, int effectLevel, int particleVariant, float attackRange) {
        // Lines for the same tower accumulate, and each advances independently on later updates.
        TowerParticleData data = towerParticleData.computeIfAbsent(towerId, k -> new TowerParticleData());

        float spawnRange = ParticleLine.getRangeForEffectLevel(effectLevel, attackRange);
        ParticleLine newLine = new ParticleLine(towerPosition, effectLevel, particleVariant, spawnRange);
        data.addParticleLine(newLine);
    }


    /**
     * Does nothing for an unknown tower id. It must be called repeatedly to advance lines, since
     * each call adds only one height per line.
     */
    public static void updateAmbientParticles(int towerId, ClientLevel level, RandomSource random) {
        TowerParticleData data = towerParticleData.get(towerId);
        if (data != null) {
            data.update(level, random);

            if (data.isEmpty()) {
                towerParticleData.remove(towerId);
            }
        }
    }

    /**
     * Discards all of a tower's lines at once, even those not yet full.
     */
    public static void removeTowerData(int towerId) {
        towerParticleData.remove(towerId);
    }

    public static void clearAllData() {
        towerParticleData.clear();
    }

    public static int getParticleLineCount(int towerId) {
        TowerParticleData data = towerParticleData.get(towerId);
        return data != null ? data.particleLines.size() : 0;
    }
}

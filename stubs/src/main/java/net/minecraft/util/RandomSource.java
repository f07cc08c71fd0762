// Stand-in for Minecraft's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * One method here; the game's interface has many.
 */
public interface RandomSource {
    static RandomSource m_216327_() {
        Random random = new Random();
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return random.nextDouble();
            }
        };
    }

    double m_188500_();
}

// Stand-in for Minecraft's net.minecraft.util.RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * A class here; in the game RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }
}

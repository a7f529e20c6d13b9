/*
 * Picks a random column near a center, kept out of its immediate middle.
 */
package com.main.ecocraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public final class EcoSampling {
    private EcoSampling() {
    }

    public static BlockPos ringSample(BlockPos center, int minRadius, int maxRadius, RandomSource random) {
        // Bound is max-min+1, e.g. 33 radii for 24..56; Math.max keeps it at least 1.
        int radius = minRadius + random.m_188503_(Math.max(1, maxRadius - minRadius + 1));
        int x = random.m_188503_(radius * 2 + 1) - radius;
        int z = random.m_188503_(radius * 2 + 1) - radius;

        // For minRadius 24, offsets both under 12 in size snap to a corner at ±24.
        if (Math.abs(x) < minRadius / 2 && Math.abs(z) < minRadius / 2) {
            x = x < 0 ? -minRadius : minRadius;
            z = z < 0 ? -minRadius : minRadius;
        }

        return center.m_7918_(x, 0, z);
    }
}

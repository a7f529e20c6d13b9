/*
 * Grows and converts ground blocks at sampled spots on the server. nurtureArea scatters attempts
 * across a square and passes each to applyEcoPulse, which finds the top ground block and reads
 * moisture, cover and biome tags. It then tries reviveSoil, deepenForestFloor and a particle
 * pulse, stopping at the first step that sets a block. playerDriven admits dry biomes and makes
 * the particle pulse certain.
 */
package com.main.ecocraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class EcoWorldEffects {
    private EcoWorldEffects() {
    }

    public static void nurtureArea(ServerLevel level, BlockPos center, int radius, int attempts, boolean playerDriven) {
        RandomSource random = level.f_46441_;

        for (int i = 0; i < attempts; i++) {
            // Offsets x and z within [-radius, radius]; y is left as is because applyEcoPulse
            // re-finds the ground from the heightmap.
            BlockPos sample = center.m_7918_(
                random.m_188503_(radius * 2 + 1) - radius,
                0,
                random.m_188503_(radius * 2 + 1) - radius
            );
            applyEcoPulse(level, sample, random, playerDriven);
        }

        // Ten particles one block above center, emitted once per call whether or not any attempt
        // changed anything.
        level.m_8767_(ParticleTypes.f_123749_, center.m_123341_() + 0.5D, center.m_123342_() + 1.0D, center.m_123343_() + 0.5D, 10, 1.0D, 0.4D, 1.0D, 0.02D);
    }

    public static void applyEcoPulse(ServerLevel level, BlockPos origin, RandomSource random, boolean playerDriven) {
        BlockPos groundPos = findGround(level, origin);

        // Columns with no ground above the level's lower bound are ignored.
        if (groundPos == null) {
            return;
        }

        BlockState groundState = level.m_8055_(groundPos);
        BlockPos abovePos = groundPos.m_7494_();
        Holder<Biome> biome = level.m_204166_(groundPos);
        // Damp means the hasNearbyWater block within 4 horizontally and 1 vertically, or the level
        // check on the space above.
        boolean damp = hasNearbyWater(level, groundPos, 4) || level.m_46758_(abovePos);
        // Sheltered needs 4 or more tagged blocks in the 7x3x7 box above ground; livingCanopy also
        // accepts 2 blocks of a second tag in a 9x3x9 box.
        boolean sheltered = countNearby(level, abovePos, BlockTags.f_13035_, 3) >= 4;
        boolean livingCanopy = sheltered || countNearby(level, groundPos, BlockTags.f_13106_, 4) >= 2;
        boolean humidBiome = damp
            || biome.m_203656_(BiomeTags.f_207611_)
            || biome.m_203656_(BiomeTags.f_207609_)
            || biome.m_203656_(BiomeTags.f_207610_);
        boolean dryBiome = biome.m_203656_(BiomeTags.f_215816_) || biome.m_203656_(BiomeTags.f_207607_);

        // Dry biomes pass only if damp or player-driven.
        if (dryBiome && !damp && !playerDriven) {
            return;
        }

        // Each step returns true once it has set a block, which ends the pulse.
        if (reviveSoil(level, groundPos, abovePos, groundState, damp, livingCanopy)) {
            return;
        }

        if (deepenForestFloor(level, groundPos, groundState, damp, sheltered, humidBiome, random)) {
            return;
        }

        if ((playerDriven || random.m_188501_() < 0.08F) && humidBiome) {
            hiddenPulse(level, abovePos, sheltered);
        }
    }

    /**
     * Acts only when the block above passes the state check. Of two ground types, damp ground
     * under canopy becomes one block; other damp ground, or ground with the searched block within
     * 3, becomes that searched block, so it spreads.
     */
    private static boolean reviveSoil(ServerLevel level, BlockPos groundPos, BlockPos abovePos, BlockState state, boolean damp, boolean livingCanopy) {
        if (!level.m_8055_(abovePos).m_60795_()) {
            return false;
        }

        if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_)) {
            if (livingCanopy && damp) {
                level.m_46597_(groundPos, Blocks.f_152549_.m_49966_());
                return true;
            }

            if (damp || hasNearbyBlock(level, groundPos, Blocks.f_50440_, 3)) {
                level.m_46597_(groundPos, Blocks.f_50440_.m_49966_());
                return true;
            }
        }

        return false;
    }

    private static boolean deepenForestFloor(ServerLevel level, BlockPos pos, BlockState state, boolean damp, boolean sheltered, boolean humidBiome, RandomSource random) {
        if (!damp && !sheltered && !humidBiome) {
            return false;
        }

        // Sheltered ground of one type converts with a 25% chance per call.
        if (state.m_60713_(Blocks.f_50493_) && sheltered && random.m_188501_() < 0.25F) {
            level.m_46597_(pos, Blocks.f_152549_.m_49966_());
            return true;
        }

        return false;
    }

    /**
     * Spawns particles only; sheltered spots get the first type and 4 particles, others 2.
     */
    private static void hiddenPulse(ServerLevel level, BlockPos pos, boolean sheltered) {
        level.m_8767_(
            sheltered ? ParticleTypes.f_175833_ : ParticleTypes.f_123757_,
            pos.m_123341_() + 0.5D,
            pos.m_123342_() + 0.4D,
            pos.m_123343_() + 0.5D,
            sheltered ? 4 : 2,
            0.6D,
            0.3D,
            0.6D,
            0.01D
        );
    }

    private static BlockPos findGround(ServerLevel level, BlockPos origin) {
        // This heightmap ignores leaves, so ground beneath canopies is found; the block just below
        // the reported height is taken.
        BlockPos heightPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin);
        BlockPos groundPos = heightPos.m_7495_();

        if (groundPos.m_123342_() <= level.m_141937_()) {
            return null;
        }

        return groundPos;
    }

    private static boolean hasNearbyWater(LevelAccessor level, BlockPos center, int radius) {
        // Scans a (2r+1)x3x(2r+1) box, 243 positions for radius 4, stopping at the first match.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
            if (level.m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasNearbyBlock(LevelAccessor level, BlockPos center, Block target, int radius) {
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
            if (level.m_8055_(pos).m_60713_(target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same box with no early exit, so radius 3 visits 147 positions every call.
     */
    private static int countNearby(LevelAccessor level, BlockPos center, TagKey<Block> tag, int radius) {
        int count = 0;

        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
            if (level.m_8055_(pos).m_204336_(tag)) {
                count++;
            }
        }

        return count;
    }
}

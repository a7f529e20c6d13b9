/*
 * Drives the passive spread. At the end of each server tick in one dimension, every 120 ticks of
 * level time, every player triggers a one-attempt nurtureArea at a spot sampled around them. These
 * pulses are not player-driven, so dry biomes need water.
 */
package com.main.ecocraft.world;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ecocraft")
public final class EcoWorldEvents {
    private EcoWorldEvents() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel serverLevel)) {
            return;
        }

        if (serverLevel.m_46472_() != Level.f_46428_ || serverLevel.m_46467_() % 120L != 0L) {
            return;
        }

        RandomSource random = serverLevel.f_46441_;

        serverLevel.m_6907_().forEach(player -> {
            EcoWorldEffects.nurtureArea(
                serverLevel,
                EcoSampling.ringSample(player.m_20183_(), 24, 56, random),
                4,
                1,
                false
            );

            // An 18% chance adds a farther sample, radii 36 to 72, with radius 3.
            if (random.m_188501_() < 0.18F) {
                EcoWorldEffects.nurtureArea(
                    serverLevel,
                    EcoSampling.ringSample(player.m_20183_(), 36, 72, random),
                    3,
                    1,
                    false
                );
            }
        });
    }
}

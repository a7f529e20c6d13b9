/*
 * Declares the mod's sound events in a deferred register under the "ecocraft" namespace, currently
 * a single "killed" event whose id matches its registry name; register must be given the mod event
 * bus so the entries are created during registry setup.
 */
package com.main.ecocraft.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class EcoSounds {
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(
        ForgeRegistries.SOUND_EVENTS,
        "ecocraft"
    );

    public static final RegistryObject<SoundEvent> KILLED = SOUND_EVENTS.register(
        "killed",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("ecocraft", "killed"))
    );

    private EcoSounds() {
    }

    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}

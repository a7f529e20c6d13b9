/*
 * Registers the mod's mob effects under the "ecocraft" namespace through a deferred register.
 * register must be handed the mod event bus during setup so that RAIDER_KING resolves to a live
 * RaiderKingEffect.
 */
package com.main.ecocraft.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class EcoEffects {
    private static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "ecocraft");

    public static final RegistryObject<MobEffect> RAIDER_KING = MOB_EFFECTS.register("raider_king", RaiderKingEffect::new);

    private EcoEffects() {
    }

    public static void register(IEventBus modEventBus) {
        MOB_EFFECTS.register(modEventBus);
    }
}

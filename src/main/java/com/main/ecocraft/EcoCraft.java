/*
 * Mod entry point: on construction it gets the mod event bus, registers sounds, items and effects
 * on it in that order, then sets up networking and logs a loading message.
 */
package com.main.ecocraft;

import com.main.ecocraft.effect.EcoEffects;
import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.sound.EcoSounds;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("ecocraft")
public final class EcoCraft {
   public static final String MODID = "ecocraft";
   public static final Logger LOGGER = LogUtils.getLogger();

   public EcoCraft() {
      IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
      EcoSounds.register(modEventBus);
      EcoItems.register(modEventBus);
      EcoEffects.register(modEventBus);
      // Networking registration takes no bus argument, unlike the three registrations above.
      EcoNetwork.register();
      LOGGER.info("EcoCraft is loading living-world, raid, and atmosphere systems");
   }
}

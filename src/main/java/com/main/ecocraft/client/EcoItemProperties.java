/*
 * During client setup, registers an "ecocraft:phase" item property on the three staff items, each
 * reading RaiderStaffItem.getStaffPhase from the stack. The work is deferred through enqueueWork
 * instead of running directly in the event handler.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.item.RaiderStaffItem;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The MOD bus is required because FMLClientSetupEvent is fired there, not on the game event bus.
 */
@Mod.EventBusSubscriber(
   modid = "ecocraft",
   value = {Dist.CLIENT},
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public final class EcoItemProperties {
   private EcoItemProperties() {
   }

   @SubscribeEvent
   public static void onClientSetup(FMLClientSetupEvent event) {
      event.enqueueWork(
         () -> {
            ItemProperties.register(
               EcoItems.VEX_STAFF.get(),
               ResourceLocation.fromNamespaceAndPath("ecocraft", "phase"),
               (stack, level, entity, seed) -> RaiderStaffItem.getStaffPhase(stack)
            );
            ItemProperties.register(
               EcoItems.FANG_STAFF.get(),
               ResourceLocation.fromNamespaceAndPath("ecocraft", "phase"),
               (stack, level, entity, seed) -> RaiderStaffItem.getStaffPhase(stack)
            );
            ItemProperties.register(
               EcoItems.TNT_STAFF.get(),
               ResourceLocation.fromNamespaceAndPath("ecocraft", "phase"),
               (stack, level, entity, seed) -> RaiderStaffItem.getStaffPhase(stack)
            );
         }
      );
   }
}

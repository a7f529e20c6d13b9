/*
 * Drives one shared Camera from the camera-angle event. In first person it replaces the view yaw,
 * adds surge to pitch and adds the smoothed roll to the event's existing roll. Other client code,
 * such as hand motion, reads the same instance through the static getters.
 */
package com.main.ecocraft;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "ecocraft",
   value = {Dist.CLIENT}
)
public final class CameraHandler {
   private static final Camera ECO_CAMERA = new Camera();
   private static LocalPlayer lastPlayer;

   private CameraHandler() {
   }

   public static void update(Minecraft mc, float partialTick) {
      LocalPlayer localPlayer = mc.f_91074_;
      // A changed player reference, including a change to null, resets the camera first, so the
      // new player's first update snaps instead of easing from the old player's angles.
      if (localPlayer != lastPlayer) {
         ECO_CAMERA.update(null, partialTick, false);
         lastPlayer = localPlayer;
      }
      if (localPlayer != null) {
         boolean firstPerson = mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON;
         ECO_CAMERA.update(localPlayer, partialTick, firstPerson);
      }
   }

   @SubscribeEvent
   public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
      Minecraft mc = Minecraft.m_91087_();
      // No update runs without a player; the reset happens later, when the identity check sees the
      // next player.
      if (mc.f_91074_ == null) {
         return;
      }

      update(mc, (float)event.getPartialTick());
      // The update runs in every camera mode, so the smoothed state keeps tracking and does not
      // jump when switching back to first person.
      if (mc.f_91066_.m_92176_() != CameraType.FIRST_PERSON) {
         return;
      }
      event.setYaw(ECO_CAMERA.getYaw());
      event.setPitch(ECO_CAMERA.getPitch() + ECO_CAMERA.getSurge());
      event.setRoll(event.getRoll() + ECO_CAMERA.getRoll());
   }

   public static float getYawVelocity() {
      return ECO_CAMERA.getYawVelocity();
   }

   public static float getPitchVelocity() {
      return ECO_CAMERA.getPitchVelocity();
   }

   public static float getBob() {
      return ECO_CAMERA.getBob();
   }

   public static float getSurge() {
      return ECO_CAMERA.getSurge();
   }
}

/*
 * Adds a small sway, offset and scale to the first-person hand when it holds an item, driven by
 * the velocities and surge read from CameraHandler. Main and off hand use different phase offsets,
 * so they don't move in lockstep.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.CameraHandler;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "ecocraft",
   value = {Dist.CLIENT}
)
public final class EcoHandMotion {
   private EcoHandMotion() {
   }

   @SubscribeEvent
   public static void onRenderHand(RenderHandEvent event) {
      Minecraft minecraft = Minecraft.m_91087_();
      if (minecraft.f_91074_ == null || minecraft.f_91066_.m_92176_() != CameraType.FIRST_PERSON || event.getItemStack().m_41619_()) {
         return;
      }

      PoseStack poseStack = event.getPoseStack();
      float time = minecraft.f_91074_.f_19797_ + event.getPartialTick();
      // Combined turn speed is scaled and capped at 1: yaw and pitch velocities of 4 each give
      // 0.5.
      float speed = Math.min(1.0F, (Math.abs(CameraHandler.getYawVelocity()) + Math.abs(CameraHandler.getPitchVelocity())) / 16.0F);
      float focusBoost = minecraft.f_91077_ != null && minecraft.f_91077_.m_6662_() != HitResult.Type.MISS ? 1.0F : 0.0F;
      boolean gliding = minecraft.f_91074_.m_21255_();
      boolean airborne = !minecraft.f_91074_.m_20096_();
      float phase = event.getHand() == InteractionHand.MAIN_HAND ? 0.0F : 1.7F;
      float swayBase = gliding ? 0.08F : (airborne ? 0.12F : 0.14F);
      // Grounded, unfocused and still, this gives 0.14 × 0.0014 = 0.000196; at full speed with
      // focus it gives 1.3 × 0.0014 = 0.00182.
      float sway = (swayBase + speed + focusBoost * 0.16F) * 0.0014F;
      float scale = 1.0F + focusBoost * 0.008F + (gliding ? 0.003F : 0.0F);
      float surge = CameraHandler.getSurge() * 0.00075F;
      float yawKick = CameraHandler.getYawVelocity() * 2.8E-4F;
      // The x offset is the sine sway plus the yaw kick; y is the cosine sway at 0.22 strength
      // minus surge; z shifts by -0.01 only while gliding.
      poseStack.m_85837_(
         Math.sin(time * (gliding ? 0.7F : 0.42F) + phase) * sway + yawKick,
         Math.cos(time * (gliding ? 0.52F : 0.31F) + phase) * sway * 0.22F - surge,
         gliding ? -0.01F : 0.0
      );
      poseStack.m_85841_(scale, scale, scale);
   }
}

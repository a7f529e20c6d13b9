/*
 * Turns the player's look angles and motion into smoothed camera values each frame: yaw, pitch,
 * roll, bob and surge, plus filtered yaw and pitch velocities. Each update first computes targets
 * from the player's state. It then eases every stored value a fixed fraction of the way toward its
 * target, using larger fractions while gliding or falling. Roll, bob, surge and the pitch assists
 * stay at zero unless firstPerson is set. Passing a null player resets the state, so the next real
 * update snaps straight to its targets instead of easing from stale values.
 */
package com.main.ecocraft;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class Camera {
   private boolean initialized;
   private float smoothYaw;
   private float smoothPitch;
   private float smoothRoll;
   private float smoothBob;
   private float smoothSurge;
   private float yawVelocity;
   private float pitchVelocity;
   private float glideBlend;

   public void update(Player player, float partialTick, boolean firstPerson) {
      // A null player clears the blend, motion values and velocities. Yaw and pitch are left as
      // they are, but they are overwritten on the next update because initialized becomes false.
      if (player == null) {
         this.initialized = false;
         this.glideBlend = 0.0F;
         this.smoothBob = 0.0F;
         this.smoothSurge = 0.0F;
         this.smoothRoll = 0.0F;
         this.yawVelocity = 0.0F;
         this.pitchVelocity = 0.0F;
      } else {
         float targetYaw = player.m_5675_(partialTick);
         float targetPitch = player.m_5686_(partialTick);
         float horizontalMotion = (float)player.m_20184_().m_165924_();
         float verticalMotion = (float)player.m_20184_().f_82480_;
         boolean sprinting = player.m_20142_();
         boolean gliding = player.m_21255_();
         // Falling needs the m_20096_ check to be false, f_19789_ above 2.25, downward motion
         // faster than 0.24 and no gliding, so falling and gliding are never both true.
         boolean falling = !player.m_20096_() && player.f_19789_ > 2.25F && verticalMotion < -0.24F && !gliding;
         boolean underwater = player.m_5842_();
         float targetGlideBlend = gliding ? 1.0F : 0.0F;
         // Exponential easing: starting at 0 with gliding true, the blend reads 0.18, then 0.3276,
         // then about 0.449, so grounded and gliding targets cross-fade over several updates
         // instead of switching at once.
         this.glideBlend += (targetGlideBlend - this.glideBlend) * 0.18F;
         // Fraction of the remaining yaw and pitch gap closed per update; the checks run in order,
         // so gliding wins over falling, and falling wins over sprinting.
         float response = gliding ? 0.34F : (falling ? 0.26F : (sprinting ? 0.22F : 0.18F));
         float velocityFollow = gliding ? 0.22F : (falling ? 0.14F : 0.11F);
         // Uses yawVelocity from the previous update, so roll follows recent turning; the turn
         // term goes through Mth.m_14036_ with bounds of ±2.2 here and ±0.45 in the grounded
         // variant.
         float glidingRoll = player.f_20900_ * -3.6F + player.f_20902_ * 0.7F + Mth.m_14036_(this.yawVelocity * -0.055F, -2.2F, 2.2F);
         float groundedRoll = player.f_20900_ * -0.42F + player.f_20902_ * 0.08F + Mth.m_14036_(this.yawVelocity * -0.015F, -0.45F, 0.45F);
         float targetRoll = 0.0F;
         float targetBob = 0.0F;
         float targetSurge = 0.0F;
         float flightPitchAssist = 0.0F;
         float fallPitchAssist = 0.0F;
         if (firstPerson) {
            targetRoll = Mth.m_14179_(this.glideBlend, groundedRoll, glidingRoll);
            targetRoll = Mth.m_14036_(targetRoll, -3.8F, 3.8F);
            float groundedBob = Mth.m_14036_(horizontalMotion * (sprinting ? 1.1F : 0.82F), 0.0F, 0.5F);
            float glidingBob = Mth.m_14036_(horizontalMotion * 0.16F, 0.0F, 0.14F);
            targetBob = Mth.m_14179_(this.glideBlend, groundedBob, glidingBob);
            float groundedSurge = falling ? Mth.m_14036_(-verticalMotion * 0.9F, -0.18F, 0.45F) : 0.0F;
            float glidingSurge = Mth.m_14036_(-verticalMotion * 2.1F, -0.45F, 0.9F);
            targetSurge = Mth.m_14179_(this.glideBlend, groundedSurge, glidingSurge);
            flightPitchAssist = gliding ? Mth.m_14036_(-verticalMotion * 5.2F, -1.4F, 2.1F) : 0.0F;
            fallPitchAssist = falling ? Mth.m_14036_(-verticalMotion * 2.7F, -0.12F, 0.9F) : 0.0F;
            // Underwater damping scales the three first-person effects after blending, but it
            // leaves the pitch assists unchanged.
            if (underwater) {
               targetRoll *= 0.72F;
               targetBob *= 0.78F;
               targetSurge *= 0.82F;
            }
         }

         // The assists are folded into the target, so they are eased in like the player's own
         // pitch rather than added to the output.
         targetPitch += flightPitchAssist + fallPitchAssist;
         // The yaw gap goes through Mth.m_14177_, while the pitch gap is taken as a raw
         // difference.
         float yawDelta = Mth.m_14177_(targetYaw - this.smoothYaw);
         float pitchDelta = targetPitch - this.smoothPitch;
         if (!this.initialized) {
            this.smoothYaw = targetYaw;
            this.smoothPitch = targetPitch;
            this.smoothRoll = targetRoll;
            this.smoothBob = targetBob;
            this.smoothSurge = targetSurge;
            this.yawVelocity = 0.0F;
            this.pitchVelocity = 0.0F;
            this.initialized = true;
         } else {
            // The velocities are low-passed per-update gaps: with velocityFollow 0.11, velocity 0
            // and a 10-degree yaw gap, yawVelocity becomes 1.1, while smoothYaw moves 1.8 at
            // response 0.18.
            this.yawVelocity += (yawDelta - this.yawVelocity) * velocityFollow;
            this.pitchVelocity += (pitchDelta - this.pitchVelocity) * velocityFollow;
            this.smoothYaw += yawDelta * response;
            this.smoothPitch += pitchDelta * response;
            float rollResponse = gliding ? 0.15F : (falling ? 0.11F : 0.1F);
            this.smoothRoll += (targetRoll - this.smoothRoll) * rollResponse;
            float bobResponse = gliding ? 0.1F : 0.14F;
            this.smoothBob += (targetBob - this.smoothBob) * bobResponse;
            float surgeResponse = gliding ? 0.12F : 0.1F;
            this.smoothSurge += (targetSurge - this.smoothSurge) * surgeResponse;
         }
      }
   }

   public float getYaw() {
      return this.smoothYaw;
   }

   public float getPitch() {
      return this.smoothPitch;
   }

   public float getRoll() {
      return this.smoothRoll;
   }

   public float getBob() {
      return this.smoothBob;
   }

   public float getSurge() {
      return this.smoothSurge;
   }

   public float getYawVelocity() {
      return this.yawVelocity;
   }

   public float getPitchVelocity() {
      return this.pitchVelocity;
   }
}

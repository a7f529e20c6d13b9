/*
 * Adds ambient particles and occasional sounds around the local player on the client. On every
 * sixth level tick, while a player and level exist, it checks the biome at the player against
 * three tags or a check on the block above. It then picks a particle from the wet, sheltered and
 * night flags and spawns it at a random spot within ±5 blocks horizontally. Extra particles or a
 * quiet sound may follow by chance.
 */
package com.main.ecocraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "ecocraft",
   value = {Dist.CLIENT}
)
public final class EcoClientAtmosphere {
   private EcoClientAtmosphere() {
   }

   @SubscribeEvent
   public static void onClientTick(TickEvent.ClientTickEvent event) {
      // Reacting only to END means one pass per tick instead of two.
      if (event.phase != TickEvent.Phase.END) {
         return;
      }
      Minecraft minecraft = Minecraft.m_91087_();
      LocalPlayer player = minecraft.f_91074_;
      if (minecraft.m_91104_() || player == null || minecraft.f_91073_ == null) {
         return;
      }
      // The cadence is tied to level time, not a local counter, so it follows the level clock.
      if (minecraft.f_91073_.m_46467_() % 6L != 0L) {
         return;
      }

      Holder<Biome> biome = minecraft.f_91073_.m_204166_(player.m_20183_());
      // Continues if any one of the three tags matches or the check on the block above passes.
      if (!biome.m_203656_(BiomeTags.f_207611_)
         && !biome.m_203656_(BiomeTags.f_207609_)
         && !biome.m_203656_(BiomeTags.f_207610_)
         && !minecraft.f_91073_.m_46758_(player.m_20183_().m_7494_())) {
         return;
      }

      RandomSource random = minecraft.f_91073_.f_46441_;
      boolean night = minecraft.f_91073_.m_46462_();
      boolean wet = minecraft.f_91073_.m_46471_()
         || !minecraft.f_91073_.m_6425_(player.m_20183_().m_7495_()).m_76178_();
      boolean sheltered = hasNearbyLeaves(minecraft, player.m_20183_());
      // Priority order: the wet particle first, then the sheltered one, then the night one, then
      // the default.
      ParticleOptions particle = wet
         ? ParticleTypes.f_123804_
         : (sheltered ? ParticleTypes.f_175833_ : (night ? ParticleTypes.f_175827_ : ParticleTypes.f_123757_));
      spawnAmbientParticle(minecraft, player, particle, random);
      if (wet && sheltered && random.m_188501_() < 0.35F) {
         spawnAmbientParticle(minecraft, player, ParticleTypes.f_175833_, random);
      }

      if (night && random.m_188501_() < 0.25F) {
         spawnAmbientParticle(minecraft, player, ParticleTypes.f_123810_, random);
      }

      // Reaching here already needs time divisible by 6, so the sound check fires only when time
      // is divisible by 240, the least common multiple of 6 and 80, and then only at a 20% chance.
      if (wet && minecraft.f_91073_.m_46467_() % 80L == 0L && random.m_188501_() < 0.2F) {
         playMoistAmbient(minecraft, player, random);
      }
   }

   private static void spawnAmbientParticle(Minecraft minecraft, LocalPlayer player, ParticleOptions particle, RandomSource random) {
      // Offsets span -5 to 5 blocks on x and z, and 0.4 to 3.0 blocks up on y.
      double x = player.m_20185_() + (random.m_188500_() - 0.5) * 10.0;
      double y = player.m_20186_() + 0.4 + random.m_188500_() * 2.6;
      double z = player.m_20189_() + (random.m_188500_() - 0.5) * 10.0;
      BlockPos pos = BlockPos.m_274561_(x, y, z);
      // A failed block-state check drops this particle instead of trying another spot.
      if (!minecraft.f_91073_.m_8055_(pos).m_60795_()) {
         return;
      }
      minecraft.f_91073_.m_7106_(particle, x, y, z, 0.0, 0.002, 0.0);
   }

   private static boolean hasNearbyLeaves(Minecraft minecraft, BlockPos center) {
      // Scans a 9 by 5 by 9 box of 405 positions from the player's level upward, stopping at the
      // first tagged block.
      for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, 0, -4), center.m_7918_(4, 4, 4))) {
         if (minecraft.f_91073_.m_8055_(pos).m_204336_(BlockTags.f_13035_)) {
            return true;
         }
      }
      return false;
   }

   private static void playMoistAmbient(Minecraft minecraft, LocalPlayer player, RandomSource random) {
      BlockPos soundPos = player.m_20183_().m_7494_();
      // The sound plays only when the block above the player is Blocks.f_50016_, at volume 0.25
      // and pitch 0.8 to 1.0.
      if (minecraft.f_91073_.m_8055_(soundPos).m_60713_(Blocks.f_50016_)) {
         minecraft.f_91073_.m_7785_(
            player.m_20185_(),
            player.m_20186_(),
            player.m_20189_(),
            random.m_188499_() ? SoundEvents.f_12547_ : SoundEvents.f_144073_,
            SoundSource.AMBIENT,
            0.25F,
            0.8F + random.m_188501_() * 0.2F,
            false
         );
      }
   }
}

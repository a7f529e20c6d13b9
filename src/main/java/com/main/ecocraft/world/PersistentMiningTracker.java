/*
 * Remembers partial mining progress per player and block so a returning player breaks the block
 * faster. updateProgress records the highest progress seen, and onBreakSpeed turns it into a speed
 * multiplier. Entries are dropped when the block breaks or the player logs out. All lookups key
 * positions through m_7949_, so stored and queried keys match.
 */
package com.main.ecocraft.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ecocraft")
public final class PersistentMiningTracker {
    /**
     * Player UUID to block position to the highest progress recorded, held in memory.
     */
    private static final Map<UUID, Map<BlockPos, Float>> STORED_PROGRESS = new HashMap<>();

    private PersistentMiningTracker() {
    }

    public static void updateProgress(ServerPlayer player, BlockPos pos, float progress) {
        Map<BlockPos, Float> playerProgress = STORED_PROGRESS.computeIfAbsent(player.m_20148_(), ignored -> new HashMap<>());
        BlockPos key = pos.m_7949_();

        // Non-positive progress, or the state check at the position returning true, removes the
        // entry instead of storing it.
        if (progress <= 0.0F || player.m_9236_().m_8055_(key).m_60795_()) {
            playerProgress.remove(key);
            return;
        }

        playerProgress.put(key, Math.max(playerProgress.getOrDefault(key, 0.0F), progress));
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        BlockPos pos = event.getPosition().orElse(null);

        if (pos == null) {
            return;
        }

        float stored = STORED_PROGRESS.getOrDefault(player.m_20148_(), Map.of()).getOrDefault(pos.m_7949_(), 0.0F);

        if (stored <= 0.0F) {
            return;
        }

        // remaining floors at 0.08, speed is divided by it, and the result is capped at 12x.
        // Stored 0.75 gives remaining 0.25 and 4x speed; stored 0.95 would give 12.5x but is
        // capped to 12x.
        float remaining = Math.max(0.08F, 1.0F - stored);
        float boostedSpeed = Math.min(event.getOriginalSpeed() / remaining, event.getOriginalSpeed() * 12.0F);
        event.setNewSpeed(boostedSpeed);
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }

        Map<BlockPos, Float> playerProgress = STORED_PROGRESS.get(player.m_20148_());

        if (playerProgress != null) {
            playerProgress.remove(event.getPos().m_7949_());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        STORED_PROGRESS.remove(event.getEntity().m_20148_());
    }
}

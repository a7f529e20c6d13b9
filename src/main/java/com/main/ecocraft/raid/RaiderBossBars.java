/*
 * Keeps up to two boss bars per player, keyed by UUID in static maps. The village bar is notched
 * in 10 and fills with the ratio of surviving villagers and golems. The raid-status bar is notched
 * in 12 and is always full. update creates each bar on first use and refreshes it on every call,
 * or tears it down when its condition is false; removeAll drops both.
 */
package com.main.ecocraft.raid;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;

public final class RaiderBossBars {
    /**
     * Entries stay until removeBossBar takes them out, so a player's bars are released only by an
     * update with both conditions false or by removeAll.
     */
    private static final Map<UUID, ServerBossEvent> VILLAGE_BOSS_BARS = new HashMap<>();
    private static final Map<UUID, ServerBossEvent> RAID_STATUS_BOSS_BARS = new HashMap<>();

    private RaiderBossBars() {
    }

    /** Shows the red village vitals bar for the player's active raid; the raid-status bar shows while active or just after victory. */
    public static void update(ServerPlayer player, boolean raidActive, int recentVictoryTicks, int villageCurrent, int villageMax) {
        boolean showVillageBar = raidActive;
        boolean showRaidBar = raidActive || recentVictoryTicks > 0;

        if (showVillageBar) {
            // Dividing by at least 1 avoids a zero divisor: villageMax 0 with villageCurrent 0
            // gives progress 0, 7 of 10 gives 0.7, and ratios outside 0..1 are clamped.
            int max = Math.max(1, villageMax);
            float progress = Mth.m_14036_((float) villageCurrent / max, 0.0F, 1.0F);
            ServerBossEvent villageBar = VILLAGE_BOSS_BARS.computeIfAbsent(player.m_20148_(), uuid -> new ServerBossEvent(
                Component.m_237110_("overlay.ecocraft.village_title", villageCurrent, max),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.NOTCHED_10));
            villageBar.m_8321_(true);
            // The title passed at creation is used only once; it is rewritten here on each call so
            // the counts stay current.
            villageBar.m_6456_(Component.m_237110_("overlay.ecocraft.village_title", villageCurrent, max));
            villageBar.m_142711_(progress);
            villageBar.m_6543_(player);
        } else {
            removeBossBar(VILLAGE_BOSS_BARS, player);
        }

        if (showRaidBar) {
            ServerBossEvent raidBar = RAID_STATUS_BOSS_BARS.computeIfAbsent(player.m_20148_(), uuid -> new ServerBossEvent(
                Component.m_237115_("overlay.ecocraft.raid_title"),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.NOTCHED_12));
            raidBar.m_8321_(true);
            // Victory text wins whenever recentVictoryTicks is positive, even if raidActive is
            // still true.
            raidBar.m_6456_(Component.m_237115_(recentVictoryTicks > 0
                ? "overlay.ecocraft.raid_victory"
                : "overlay.ecocraft.raid_title"));
            raidBar.m_142711_(1.0F);
            raidBar.m_6543_(player);
        } else {
            removeBossBar(RAID_STATUS_BOSS_BARS, player);
        }
    }

    public static void removeAll(ServerPlayer player) {
        removeBossBar(VILLAGE_BOSS_BARS, player);
        removeBossBar(RAID_STATUS_BOSS_BARS, player);
    }

    private static void removeBossBar(Map<UUID, ServerBossEvent> bars, ServerPlayer player) {
        // Removing from the map first means a repeat call finds nothing and does nothing.
        ServerBossEvent bossBar = bars.remove(player.m_20148_());
        if (bossBar != null) {
            bossBar.m_6539_(player);
            bossBar.m_8321_(false);
        }
    }
}

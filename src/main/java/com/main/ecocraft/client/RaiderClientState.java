/*
 * Holds the client's copy of raider progress and village raid status in static fields that display
 * code can read. apply overwrites nearly everything from one update, but the victory timer only
 * ever grows, and praise and the kill flash are set only when asked. tick then fades the flash,
 * counts praise down and clears it, and counts the victory timer down. It must run once per client
 * tick for these to fade.
 */
package com.main.ecocraft.client;

import net.minecraft.network.chat.Component;

public final class RaiderClientState {
    public static boolean candidate;
    public static boolean trusted;
    public static int level;
    public static int exp;
    public static int expToNext;
    public static int kills;
    public static boolean raidActive;
    public static int villageHealth;
    public static int villageHealthMax;
    public static int recentVictoryTicks;
    public static float killFlash;
    public static Component status = Component.m_237119_();
    public static Component praise = Component.m_237119_();
    public static int praiseTicks;

    private RaiderClientState() {
    }

    public static void apply(boolean newCandidate, boolean newTrusted, int newLevel, int newExp, int newExpToNext, int newKills,
                             boolean newRaidActive, int newVillageHealth, int newVillageHealthMax, int newRecentVictoryTicks,
                             Component newStatus, Component newPraise, boolean triggerFlash) {
        candidate = newCandidate;
        trusted = newTrusted;
        level = newLevel;
        exp = newExp;
        expToNext = newExpToNext;
        kills = newKills;
        raidActive = newRaidActive;
        villageHealth = newVillageHealth;
        villageHealthMax = newVillageHealthMax;
        // Keeps the larger of the running and incoming timer, so an update carrying 0 cannot cut a
        // victory display short; e.g. 30 left locally and 100 incoming gives 100.
        recentVictoryTicks = Math.max(recentVictoryTicks, newRecentVictoryTicks);
        status = newStatus;
        // A blank praise leaves any praise already showing in place and does not restart its
        // 80-tick countdown.
        if (!newPraise.getString().isBlank()) {
            praise = newPraise;
            praiseTicks = 80;
        }
        if (triggerFlash) {
            killFlash = 0.68F;
        }
    }

    public static void tick() {
        if (killFlash > 0.0F) {
            // Fades by 0.04 per tick and clamps at zero, so a fresh 0.68 flash lasts about 17
            // ticks.
            killFlash = Math.max(0.0F, killFlash - 0.04F);
        }
        if (praiseTicks > 0) {
            praiseTicks--;
            if (praiseTicks == 0) {
                // Resets praise to the same empty component the field starts with once its 80
                // ticks have run out.
                praise = Component.m_237119_();
            }
        }
        if (recentVictoryTicks > 0) {
            recentVictoryTicks--;
        }
    }
}

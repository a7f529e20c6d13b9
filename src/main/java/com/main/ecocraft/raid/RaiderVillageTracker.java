/*
 * Stores a raid center on the player as three integer keys in persistent data and samples the
 * village around a point. getTrackedRaidCenter returns null unless all three coordinates are
 * present, and clearTrackedRaidCenter removes all three together. sampleVillageVitals counts
 * villagers and iron golems in a box around the center and returns a living count and a total as
 * VillageVitals.
 */
package com.main.ecocraft.raid;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

public final class RaiderVillageTracker {
    public static final String RAIDER_RAID_CENTER_X = "ecocraft_raider_raid_center_x";
    public static final String RAIDER_RAID_CENTER_Y = "ecocraft_raider_raid_center_y";
    public static final String RAIDER_RAID_CENTER_Z = "ecocraft_raider_raid_center_z";

    private RaiderVillageTracker() {
    }

    public static void setTrackedRaidCenter(ServerPlayer player, BlockPos center) {
        CompoundTag tag = player.getPersistentData();
        tag.m_128405_(RAIDER_RAID_CENTER_X, center.m_123341_());
        tag.m_128405_(RAIDER_RAID_CENTER_Y, center.m_123342_());
        tag.m_128405_(RAIDER_RAID_CENTER_Z, center.m_123343_());
    }

    public static BlockPos getTrackedRaidCenter(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        // A partial set of keys yields null rather than a position with a default coordinate.
        if (!tag.m_128441_(RAIDER_RAID_CENTER_X) || !tag.m_128441_(RAIDER_RAID_CENTER_Y) || !tag.m_128441_(RAIDER_RAID_CENTER_Z)) {
            return null;
        }
        return new BlockPos(
            tag.m_128451_(RAIDER_RAID_CENTER_X),
            tag.m_128451_(RAIDER_RAID_CENTER_Y),
            tag.m_128451_(RAIDER_RAID_CENTER_Z));
    }

    public static void clearTrackedRaidCenter(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        tag.m_128473_(RAIDER_RAID_CENTER_X);
        tag.m_128473_(RAIDER_RAID_CENTER_Y);
        tag.m_128473_(RAIDER_RAID_CENTER_Z);
    }

    /** Samples villagers and iron golems within 96 blocks horizontally and 48 vertically of center. */
    public static VillageVitals sampleVillageVitals(ServerLevel level, BlockPos center) {
        return sampleVillageVitals(level, center, null);
    }

    /**
     * Same as {@link #sampleVillageVitals(ServerLevel, BlockPos)} but omits {@code excludedEntity}
     * from both counters.
     */
    public static VillageVitals sampleVillageVitals(ServerLevel level, BlockPos center, Entity excludedEntity) {
        int current = 0;
        int max = 0;
        // The one-block box at center grows by 96, 48 and 96 on each side, giving a region of 193
        // by 97 by 193 blocks.
        AABB villageBox = new AABB(center).m_82377_(96.0D, 48.0D, 96.0D);
        // Matching by UUID drops that one entity from both the living count and the total.
        UUID excludedId = excludedEntity != null ? excludedEntity.m_20148_() : null;
        for (Villager villager : level.m_45976_(Villager.class, villageBox)) {
            if (excludedId != null && villager.m_20148_().equals(excludedId)) {
                continue;
            }
            // max counts each entity the query returns, alive or not. Three villagers and one
            // golem, with one villager at zero health, give current 3 and max 4.
            max++;
            if (villager.m_6084_() && villager.m_21223_() > 0.0F) {
                current++;
            }
        }
        for (IronGolem golem : level.m_45976_(IronGolem.class, villageBox)) {
            if (excludedId != null && golem.m_20148_().equals(excludedId)) {
                continue;
            }
            max++;
            if (golem.m_6084_() && golem.m_21223_() > 0.0F) {
                current++;
            }
        }
        return new VillageVitals(current, max);
    }
}

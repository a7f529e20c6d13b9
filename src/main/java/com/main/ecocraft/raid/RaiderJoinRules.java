/*
 * Answers yes/no questions about a player's standing with raiders from inventory contents,
 * persistent-data flags, head equipment and nearby blocks. The join-item check needs both a weapon
 * and the join item. Candidate and ally come from flags on the player, and king also needs the
 * maximum raider level and the raider banner worn on the head. Outpost proximity tries the
 * structure lookup first, then a block-count scan. Every method is static and only reads state.
 */
package com.main.ecocraft.raid;

import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.quest.QuestDataKeys;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class RaiderJoinRules {
    private RaiderJoinRules() {
    }

    /** A raider weapon plus at least one of the join item in the main inventory. */
    public static boolean hasRaiderJoinItems(ServerPlayer player) {
        // The weapon check runs first and short-circuits; only the main inventory list is counted
        // for the join item.
        return hasRaiderWeapon(player) && countItem(player.m_150109_(), Items.f_220219_) >= 1;
    }

    public static boolean hasRaiderWeapon(ServerPlayer player) {
        if (countItem(player.m_150109_(), Items.f_42717_) >= 1) {
            return true;
        }
        // Any AxeItem in the main inventory also counts as a weapon.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof AxeItem) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVillageHostileToPlayer(ServerPlayer player) {
        return shouldVillageFearPlayer(player);
    }

    /** True when the player carries the join items near a pillager outpost. */
    public static boolean canApproachRaiders(ServerPlayer player) {
        return hasRaiderJoinItems(player) && isNearPillagerOutpost(player);
    }

    public static boolean shouldVillageFearPlayer(ServerPlayer player) {
        // Uses the same three conditions as shouldRaidersStandDown in another order, so both give
        // the same answer for any player.
        return hasRaiderJoinItems(player) || isRaiderCandidate(player) || isRaiderAlly(player);
    }

    public static boolean shouldRaidersStandDown(ServerPlayer player) {
        return isRaiderCandidate(player) || isRaiderAlly(player) || hasRaiderJoinItems(player);
    }

    public static boolean isRaiderCandidate(ServerPlayer player) {
        return player.getPersistentData().m_128471_(QuestDataKeys.RAIDER_CANDIDATE);
    }

    public static boolean isRaiderAlly(ServerPlayer player) {
        return player.getPersistentData().m_128471_(QuestDataKeys.RAIDER_ALLY);
    }

    public static boolean isRaiderKing(ServerPlayer player) {
        return isRaiderAlly(player)
            && player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_LEVEL) >= QuestDataKeys.MAX_RAIDER_LEVEL
            && player.m_6844_(EquipmentSlot.HEAD).m_150930_(EcoItems.RAIDER_BANNER.get());
    }

    public static boolean isNearPillagerOutpost(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        StructureStart start = serverLevel.m_215010_().m_220488_(player.m_20183_(), BuiltinStructures.f_209845_);
        // && binds tighter than ||, so the block scan runs whenever the structure query finds no
        // valid start.
        return start != null && start.m_73603_() || looksLikePlacedOutpost(serverLevel, player.m_20183_());
    }

    /** Treats the area as an outpost once 80 outpost-like blocks are found around center. */
    public static boolean looksLikePlacedOutpost(ServerLevel level, BlockPos center) {
        int matches = 0;
        // The box spans 25 by 23 by 25 blocks, or 14,375 positions; the scan stops once 80 matches
        // are reached and otherwise visits every position.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-12, -4, -12), center.m_7918_(12, 18, 12))) {
            Block block = level.m_8055_(pos).m_60734_();
            if (block == Blocks.f_50745_
                || block == Blocks.f_50004_
                || block == Blocks.f_50652_
                || block == Blocks.f_50079_
                || block == Blocks.f_50483_
                || block == Blocks.f_50041_) {
                matches++;
                if (matches >= 80) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the same five types as isRaiderMobEntity, for callers that hold a Monster.
     */
    public static boolean isRaiderMob(Monster monster) {
        return monster instanceof Pillager
            || monster instanceof Vindicator
            || monster instanceof Witch
            || monster instanceof Evoker
            || monster instanceof Vex;
    }

    public static boolean isRaiderMobEntity(LivingEntity entity) {
        return entity instanceof Pillager
            || entity instanceof Vindicator
            || entity instanceof Witch
            || entity instanceof Evoker
            || entity instanceof Vex;
    }

    private static int countItem(Inventory inventory, Item item) {
        int total = 0;
        // Sums stack sizes, so stacks of 3 and 5 give 8; other inventory lists are not counted.
        for (ItemStack stack : inventory.f_35974_) {
            if (stack.m_150930_(item)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }
}

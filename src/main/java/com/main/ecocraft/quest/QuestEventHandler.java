/*
 * Runs the per-player quest system and the raider-alliance progression on the server. All of this
 * state lives in each player's persistent NBT, and the clone handler carries it over after death.
 * The entry points are handleQuestRequest and refuseActiveQuest, called with a looked-at entity,
 * plus Forge event handlers that advance objectives, track raids and steer mobs. A quest change
 * follows one pattern: read the ActiveQuest from NBT, change its objectives, write it back with
 * setActiveQuest, then push a QuestSyncS2CPacket through sync. The player tick clears raider
 * targets every 5 ticks. Once every 20 ticks it does raid bookkeeping, outpost spawning and
 * owned-vex behaviour, then sends a RaiderStatusS2CPacket.
 */
package com.main.ecocraft.quest;

import com.main.ecocraft.effect.EcoEffects;
import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.item.FangStaffItem;
import com.main.ecocraft.item.RaiderStaffItem;
import com.main.ecocraft.item.TntStaffItem;
import com.main.ecocraft.item.VexStaffItem;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.QuestSyncS2CPacket;
import com.main.ecocraft.network.packet.RaiderStatusS2CPacket;
import com.main.ecocraft.quest.staff.StaffAbilityTracker;
import com.main.ecocraft.raid.RaiderBossBars;
import com.main.ecocraft.raid.RaiderJoinRules;
import com.main.ecocraft.raid.RaiderVillageTracker;
import com.main.ecocraft.raid.VillageVitals;
import com.main.ecocraft.sound.EcoSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "ecocraft")
public final class QuestEventHandler {
    private QuestEventHandler() {
    }

    /**
     * Finds the entity by network id in the player's level, then takes the first matching case: no
     * valid giver, an active quest from another giver, an active quest from this giver (refresh
     * item counts, turn in if complete), or no active quest (cooldown, mastery, then create). Only
     * the last case creates a quest, so a player holds at most one ActiveQuest at a time.
     */
    public static void handleQuestRequest(ServerPlayer player, int entityId) {
        Entity entity = player.m_9236_().m_6815_(entityId);
        GiverData giver = resolveGiver(player, entity);
        if (giver == null) {
            // For a possible giver, resolveGiver has already sent its own refusal message, so the
            // generic look-at prompt is shown only for other entities or a null lookup.
            if (!isPotentialQuestGiver(entity)) {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.look_at_giver"));
            }
            return;
        }

        ActiveQuest active = getActiveQuest(player);
        // Giver ids are compared exactly. Any villager of the same profession counts as the same
        // giver, while a raider giver id carries the entity UUID, so only that individual matches.
        if (active != null && !active.giverId.equals(giver.giverId())) {
            player.m_213846_(Component.m_237115_("message.ecocraft.quest.finish_current"));
            sync(player, active, Component.m_237115_("message.ecocraft.quest.current_prompt"));
            return;
        }

        if (active != null) {
            UUID entityUuid = entity.m_20148_();
            // A quest without a bound entity UUID is bound to the entity now being talked to, so
            // handleQuestGiverDeath can cancel it if this entity later dies.
            if (active.giverEntityUuid == null) {
                active = new ActiveQuest(active.giverId, entityUuid, active.questLevel, active.maxLevel,
                        active.rewardEmeralds, active.rewardItemId, active.rewardItemCount, active.objectives);
                setActiveQuest(player, active);
            }

            // Item-count objectives are recounted from the live inventory here instead of waiting
            // for the 20-tick refresh, so items picked up just now already count. Example:
            // required 10 with 14 held gives progress 10.
            for (ActiveQuestObjective objective : active.objectives) {
                if (objective.type == QuestObjectiveType.COLLECT_ITEM || objective.type == QuestObjectiveType.HAVE_ITEM) {
                    objective.progress = Math.min(objective.required, countItem(player.m_150109_(), objective.targetId));
                }
            }
            // A complete quest is turned in on this same request; otherwise the status message is
            // shown and the client gets the refuse prompt with the current progress.
            if (active.isComplete()) {
                turnInQuest(player, active);
            } else {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.current_status"));
                sync(player, active, Component.m_237115_("message.ecocraft.quest.refuse_prompt"));
            }
            return;
        }

        if (isOnRefusalCooldown(player, giver.giverId())) {
            // Converts the remaining ticks to whole seconds with a floor of 1. Example: cooldown
            // ends at tick 1000 and now is 700, so 300 / 20 = 15 s; with 10 ticks left the
            // division gives 0, which is shown as 1.
            long remainingSeconds = Math.max(1L, (getRefusalCooldownEnds(player, giver.giverId()) - player.m_9236_().m_46467_()) / 20L);
            Component cooldownMessage = Component.m_237110_("message.ecocraft.quest.cooldown", remainingSeconds);
            player.m_213846_(cooldownMessage);
            // Syncing with a null quest clears the client's quest panel while still carrying the
            // cooldown message.
            sync(player, null, cooldownMessage);
            return;
        }

        int giverLevel = getGiverLevel(player, giver.giverId());
        int maxQuestLevel = maxQuestLevelFor(giver.giverId());
        // Stored levels count completed quests. maxQuestLevelFor gives 10 for the wandering trader
        // and 100 for the rest, so a trader at level 10 offers nothing more.
        if (giverLevel >= maxQuestLevel) {
            player.m_213846_(Component.m_237110_("message.ecocraft.quest.mastered", giver.displayName()));
            sync(player, null, Component.m_237110_("message.ecocraft.quest.mastered_short", giver.displayName()));
            return;
        }

        // The quest is built for the current level, and the accept message shows giverLevel + 1
        // because turning it in raises the stored level by one.
        ActiveQuest created = createQuest(player, giver.giverId(), entity.m_20148_(), giverLevel);
        setActiveQuest(player, created);
        player.m_213846_(Component.m_237110_("message.ecocraft.quest.accepted", giver.displayName(), giverLevel + 1, maxQuestLevelFor(giver.giverId())));
        player.m_213846_(buildRewardLine(created));
        sync(player, created, Component.m_237115_("message.ecocraft.quest.accepted_short"));
    }

    /**
     * Refusing starts a cooldown of REFUSAL_COOLDOWN_TICKS from now, keyed by the quest's giver
     * id, and then discards the quest. The cooldown is only checked when the player next asks a
     * giver for a new quest.
     */
    public static void refuseActiveQuest(ServerPlayer player) {
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            sync(player, null, Component.m_237115_("message.ecocraft.quest.no_active"));
            return;
        }

        setRefusalCooldown(player, active.giverId, player.m_9236_().m_46467_() + QuestDataKeys.REFUSAL_COOLDOWN_TICKS);
        clearActiveQuest(player);
        player.m_213846_(Component.m_237115_("message.ecocraft.quest.refused"));
        sync(player, null, Component.m_237115_("message.ecocraft.quest.refused_short"));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only END-phase ticks of server-side players are handled, so the logic below runs once
        // per tick and only where server level methods apply.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Every 5 ticks, raider mobs within 32 blocks that currently target a candidate, ally or
        // holder of the join items drop that target. This clears targets that are already set,
        // which onLivingChangeTarget's veto does not touch.
        if (player.m_9236_().m_46467_() % 5L == 0L && shouldRaidersStandDown(player)) {
            player.m_9236_().m_6443_(Monster.class, player.m_20191_().m_82400_(32.0D), monster ->
                            isRaiderMob(monster) && monster.m_5448_() == player)
                    .forEach(monster -> monster.m_6710_(null));
        }

        // Same sweep for allies and kings, over 40 blocks and covering every hostile mob that
        // shouldNeutralizeHostileTargeting accepts, not only raiders.
        if (player.m_9236_().m_46467_() % 5L == 0L && (isRaiderAlly(player) || isRaiderKing(player))) {
            player.m_9236_().m_6443_(Mob.class, player.m_20191_().m_82400_(40.0D), QuestEventHandler::shouldNeutralizeHostileTargeting)
                    .forEach(mob -> {
                        if (mob.m_5448_() == player) {
                            mob.m_6710_(null);
                        }
                    });
        }

        // Everything below runs once per 20 ticks, which is why countdowns such as
        // RAIDER_RECENT_VICTORY_TICKS drop by 20 per pass.
        if (player.m_9236_().m_46467_() % 20L != 0L) {
            return;
        }

        CompoundTag tag = player.getPersistentData();
        Raid relevantRaid = findRelevantRaid(player);
        // A raid counts as running when one is found near the player or at the tracked centre and
        // neither state check m_37762_ nor m_37706_ holds. Comparing this with the stored
        // RAIDER_ACTIVE_RAID flag detects the pass on which a raid stops running.
        boolean activeRaid = relevantRaid != null && !relevantRaid.m_37762_() && !relevantRaid.m_37706_();
        // The stored flag is the one written by an earlier pass; resolveRaidForRaiders also clears
        // it.
        boolean hadActiveRaid = tag.m_128471_(QuestDataKeys.RAIDER_ACTIVE_RAID);

        if (activeRaid) {
            tag.m_128379_(QuestDataKeys.RAIDER_ACTIVE_RAID, true);
            // While the raid runs, the resolved flag is cleared so a resolution can happen within
            // this raid. The villager-kill counter is set to 0 only if absent, which keeps kills
            // counted earlier in the same raid.
            tag.m_128473_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED);
            if (!tag.m_128441_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS)) {
                tag.m_128405_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS, 0);
            }
            BlockPos centre = relevantRaid.m_37780_();
            RaiderVillageTracker.setTrackedRaidCenter(player, centre);
            // Village HP is the sampled current and maximum count around the raid centre. When the
            // current count reaches 0 with a nonzero maximum, the village is marked fallen and the
            // raid is resolved for the raiders.
            VillageVitals vitals = RaiderVillageTracker.sampleVillageVitals((ServerLevel) player.m_9236_(), centre);
            tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP, vitals.currentCount());
            tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX, vitals.maxCount());
            if (vitals.currentCount() <= 0 && vitals.maxCount() > 0) {
                tag.m_128379_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL, true);
                resolveRaidForRaiders(player, relevantRaid);
            }
        } else if (hadActiveRaid) {
            tag.m_128473_(QuestDataKeys.RAIDER_ACTIVE_RAID);
            int kills = tag.m_128451_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS);
            boolean villageFell = tag.m_128471_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL);
            boolean customResolved = tag.m_128471_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED);
            tag.m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS);
            tag.m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL);
            tag.m_128473_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED);
            RaiderVillageTracker.clearTrackedRaidCenter(player);
            // A raid already settled by resolveRaidForRaiders has paid out, so only the village
            // bar values are zeroed here.
            if (customResolved) {
                tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP, 0);
                tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX, 0);
            } else if (!isRaiderAlly(player) && isRaiderCandidate(player)) {
                if (kills <= 0 && !villageFell) {
                    punishRaidFailure(player);
                } else {
                    unlockRaiderAlliance(player);
                    rewardRaidVictory(player);
                }
            } else if (isRaiderAlly(player) && (kills > 0 || villageFell)) {
                rewardRaidVictory(player);
            }
        } else if (tag.m_128451_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS) <= 0) {
            tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP, 0);
            tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX, 0);
            RaiderVillageTracker.clearTrackedRaidCenter(player);
        }

        if (RaiderJoinRules.isRaiderCandidate(player) || RaiderJoinRules.isRaiderAlly(player)) {
            // The effect lasts 200 ticks and is reapplied every 20, so it stays on without a gap
            // while the player is a candidate or ally; the three false flags hide it from view.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 200, 0, false, false, false));
        }
        // The countdown is read again here because rewardRaidVictory may have just reset it above.
        // It is reduced by 20 per pass with a floor of 0.
        int recentVictoryTicks = player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS);
        if (recentVictoryTicks > 0) {
            player.getPersistentData().m_128405_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS, Math.max(0, recentVictoryTicks - 20));
        }
        // The king effect lasts 80 ticks and is refreshed every 20. Once isRaiderKing stops
        // holding, the effect is removed at once instead of running out.
        if (RaiderJoinRules.isRaiderKing(player)) {
            player.m_7292_(new MobEffectInstance(EcoEffects.RAIDER_KING.get(), 80, 0, false, true, true));
        } else if (player.m_21023_(EcoEffects.RAIDER_KING.get())) {
            player.m_21195_(EcoEffects.RAIDER_KING.get());
        }

        // Iron golems within 32 blocks that are idle or already on this player are set to target
        // the player; golems busy with another target are left alone. The next block repeats this
        // for players the village fears, and also drives villagers away and drops any village
        // quest.
        if (RaiderJoinRules.isRaiderAlly(player) || RaiderJoinRules.hasRaiderJoinItems(player)) {
            player.m_9236_().m_6443_(IronGolem.class, player.m_20191_().m_82400_(32.0D), golem -> golem.m_5448_() == null || golem.m_5448_() == player)
                    .forEach(golem -> golem.m_6710_(player));
        }
        if (RaiderJoinRules.shouldVillageFearPlayer(player)) {
            player.m_9236_().m_6443_(IronGolem.class, player.m_20191_().m_82400_(32.0D), golem -> golem.m_5448_() == null || golem.m_5448_() == player)
                    .forEach(golem -> golem.m_6710_(player));
            scareVillagers(player);
            clearVillageQuestIfNeeded(player);
        }
        // These run after the raid state above has been written, so the boss bars and status
        // packet carry this pass's values.
        tryPopulateOutpost(player);
        updateOwnedVex(player);
        updateRaidBossBars(player);
        syncRaiderStatus(player, Component.m_237119_(), false);

        // Item-count objectives follow the inventory live, so progress can fall as well as rise.
        // Nothing is saved or synced unless some value changed.
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }

        boolean updated = false;
        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type != QuestObjectiveType.COLLECT_ITEM && objective.type != QuestObjectiveType.HAVE_ITEM) {
                continue;
            }

            int inInventory = countItem(player.m_150109_(), objective.targetId);
            int progress = Math.min(objective.required, inInventory);
            if (progress != objective.progress) {
                objective.progress = progress;
                updated = true;
            }
        }

        if (updated) {
            setActiveQuest(player, active);
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    /**
     * Each broken block adds 1 to matching BREAK_BLOCK objectives, compared by the block's
     * registry id.
     */
    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            updateObjectives(player, QuestObjectiveType.BREAK_BLOCK, event.getState().m_60734_(), 1);
        }
    }

    /**
     * The giver-death check runs for every death, whatever the cause, so quests bound to the dead
     * entity are cancelled before anything else.
     */
    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        handleQuestGiverDeath(event.getEntity());

        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            updateObjectives(player, QuestObjectiveType.KILL_ENTITY, event.getEntity().m_6095_(), 1);
            // A non-ally who is a candidate or holds the join items and kills a raider mob is
            // punished as a traitor. The return also skips the villager handling and the staff
            // bookkeeping at the end of this method.
            if (RaiderJoinRules.isRaiderMobEntity(event.getEntity())
                    && !RaiderJoinRules.isRaiderAlly(player)
                    && (RaiderJoinRules.isRaiderCandidate(player) || RaiderJoinRules.hasRaiderJoinItems(player))) {
                punishBetrayal(player);
                return;
            }
            if ((RaiderJoinRules.isRaiderCandidate(player) || RaiderJoinRules.isRaiderAlly(player)) && event.getEntity() instanceof Villager villager) {
                // When villager.m_6162_() holds, the kill earns nothing: nearby raiders turn on
                // the player and the shame message is shown. The village state is still refreshed,
                // since this villager has left the count.
                if (villager.m_6162_()) {
                    refreshRaidVillageState(player, event.getEntity());
                    aggroNearbyRaiders(player);
                    player.m_213846_(Component.m_237115_("message.ecocraft.quest.child_shame"));
                    syncRaiderStatus(player, Component.m_237115_("message.ecocraft.quest.child_shame"), true);
                    return;
                }
                // A kill counts toward the raid outcome only while a raid is flagged as running,
                // and ally status is not needed. A candidate's kill here is what onPlayerTick
                // later uses to make them an ally.
                if (player.getPersistentData().m_128471_(QuestDataKeys.RAIDER_ACTIVE_RAID)) {
                    player.getPersistentData().m_128405_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS, player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS) + 1);
                }
                refreshRaidVillageState(player, event.getEntity());
                player.m_9236_().m_5594_(null, player.m_20183_(), EcoSounds.KILLED.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                // Allies also add to their lifetime kill count and gain 6 raider experience;
                // candidates get only the praise overlay.
                if (RaiderJoinRules.isRaiderAlly(player)) {
                    player.getPersistentData().m_128405_(QuestDataKeys.RAIDER_KILLS, player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_KILLS) + 1);
                    gainRaiderExperience(player, 6, Component.m_237110_("message.ecocraft.raider.praise.villager", villager.m_5446_()), true);
                } else {
                    syncRaiderStatus(player, Component.m_237110_("message.ecocraft.raider.praise.villager", villager.m_5446_()), true);
                }
            } else if (RaiderJoinRules.isRaiderAlly(player) && event.getEntity() instanceof IronGolem) {
                refreshRaidVillageState(player, event.getEntity());
                player.getPersistentData().m_128405_(QuestDataKeys.RAIDER_KILLS, player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_KILLS) + 1);
                gainRaiderExperience(player, 18, Component.m_237115_("message.ecocraft.raider.praise.golem"), true);
            }
        }

        // Staff bookkeeping: the attacker is resolved from the direct and source entities and the
        // hit is recorded. If the target carries STAFF_LAST_HIT_ITEM, its pending kill experience
        // is paid out.
        LivingEntity target = event.getEntity();
        Entity directAttacker = event.getSource().m_7640_();
        Entity sourceAttacker = event.getSource().m_7639_();
        Entity effectiveAttacker = StaffAbilityTracker.resolveAbilitySourceEntity(directAttacker, sourceAttacker);
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            StaffAbilityTracker.markAbilityHit(serverLevel, target, effectiveAttacker);
        }
        if (target.getPersistentData().m_128441_(QuestDataKeys.STAFF_LAST_HIT_ITEM)) {
            StaffAbilityTracker.awardPendingKillExperience(target);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_() instanceof ServerLevel serverLevel) {
            // A player takes no damage from primed TNT whose OWNER_TAG UUID is their own. This
            // covers TNT thrown by their vexes in tryThrowTntAtTarget, which sets that tag.
            if (event.getEntity() instanceof ServerPlayer playerVictim
                    && event.getSource().m_7640_() instanceof PrimedTnt directTnt
                    && directTnt.getPersistentData().m_128403_(TntStaffItem.OWNER_TAG)
                    && directTnt.getPersistentData().m_128342_(TntStaffItem.OWNER_TAG).equals(playerVictim.m_20148_())) {
                event.setCanceled(true);
                return;
            }

            // Vexes marked with EVIL_TAG ignore damage whose type is in DamageTypeTags.f_268415_.
            if (event.getEntity() instanceof Vex vex
                    && vex.getPersistentData().m_128471_(VexStaffItem.EVIL_TAG)
                    && event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
                event.setCanceled(true);
                return;
            }

            // Every hurt in a server level is recorded with the resolved attacker, so a later
            // death can be matched to the staff ability that hit the target.
            LivingEntity target = event.getEntity();
            Entity sourceAttacker = StaffAbilityTracker.resolveAbilitySourceEntity(event.getSource().m_7640_(), event.getSource().m_7639_());
            StaffAbilityTracker.markAbilityHit(serverLevel, target, sourceAttacker);
        }

        if (event.getSource().m_7639_() instanceof ServerPlayer attacker
                && !attacker.m_9236_().f_46443_) {
            LivingEntity target = event.getEntity();
            ItemStack weapon = attacker.m_21205_();
            // The phase is read from the weapon only when it is a RaiderStaffItem and is 1
            // otherwise. A fang staff then spawns a bonus fang on half of its phase-1 hits, using
            // a 0.5 roll.
            int staffPhase = weapon.m_41720_() instanceof RaiderStaffItem ? RaiderStaffItem.getStaffPhase(weapon) : 1;
            if (weapon.m_41720_() instanceof FangStaffItem && attacker.m_9236_() instanceof ServerLevel level) {
                boolean shouldProc = staffPhase == 1 && attacker.m_217043_().m_188501_() < 0.5F;
                if (shouldProc) {
                    FangStaffItem.spawnBonusFang(level, attacker, target, staffPhase);
                }
            }
        }
        // When an iron golem hurts an ally or king, raider mobs within 36 blocks switch their
        // target to that golem.
        if (event.getEntity() instanceof ServerPlayer player
                && event.getSource().m_7639_() instanceof IronGolem golem
                && (RaiderJoinRules.isRaiderAlly(player) || RaiderJoinRules.isRaiderKing(player))) {
            rallyRaidersAgainst(player, golem);
        }
    }

    /**
     * Crafting adds the crafted stack's count, at least 1, so a craft that yields 4 items advances
     * a CRAFT_ITEM objective by 4.
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            updateObjectives(player, QuestObjectiveType.CRAFT_ITEM, event.getCrafting().m_41720_(), Math.max(1, event.getCrafting().m_41613_()));
        }
    }

    /**
     * Smelting adds the count of the taken stack in the same way, at least 1.
     */
    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            updateObjectives(player, QuestObjectiveType.SMELT_ITEM, event.getSmelting().m_41720_(), Math.max(1, event.getSmelting().m_41613_()));
        }
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            updateObjectives(player, QuestObjectiveType.PLACE_BLOCK, event.getPlacedBlock().m_60734_(), 1);
        }
    }

    /**
     * Sums every matching stack among this catch's drops and adds the total to each open FISH_ITEM
     * objective, capped at required. Example: required 5, progress 4, a catch of 2 gives 5.
     */
    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }

        boolean updated = false;
        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type != QuestObjectiveType.FISH_ITEM || objective.isComplete()) {
                continue;
            }

            int fishedCount = 0;
            for (ItemStack stack : event.getDrops()) {
                if (matchesItem(stack.m_41720_(), objective.targetId)) {
                    fishedCount += stack.m_41613_();
                }
            }

            if (fishedCount > 0) {
                objective.progress = Math.min(objective.required, objective.progress + fishedCount);
                updated = true;
            }
        }

        if (updated) {
            setActiveQuest(player, active);
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // A staff use on the entity takes priority: it consumes the interaction and reports
        // success, so no trade or feed logic runs.
        if (StaffAbilityTracker.handleStaffEntityUse(player, event.getTarget(), event.getHand())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // Villagers and wandering traders do not open for a player the village fears; the event is
        // cancelled.
        if ((event.getTarget() instanceof Villager || event.getTarget() instanceof WanderingTrader) && isVillageHostileToPlayer(player)) {
            event.setCanceled(true);
            return;
        }

        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }

        Entity target = event.getTarget();
        ItemStack heldItem = player.m_21120_(event.getHand());
        boolean updated = false;

        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type != QuestObjectiveType.FEED_ENTITY || objective.isComplete()) {
                continue;
            }

            // Each qualifying interaction counts as one feed. The target type must match, and
            // canFeedForQuest accepts only a llama offered one of two items.
            if (target instanceof LivingEntity livingEntity
                    && matchesEntity(target.m_6095_(), objective.targetId)
                    && canFeedForQuest(livingEntity, heldItem)) {
                objective.progress = Math.min(objective.required, objective.progress + 1);
                updated = true;
            }
        }

        if (updated) {
            setActiveQuest(player, active);
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    /**
     * The position-specific interaction event goes through the same staff handler, so staff use
     * works whichever of the two events the interaction produces.
     */
    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (StaffAbilityTracker.handleStaffEntityUse(player, event.getTarget(), event.getHand())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /**
     * Login and respawn resend the quest panel, the boss bars and the raider status, so the client
     * shows the stored state again.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player, getActiveQuest(player), Component.m_237119_());
            updateRaidBossBars(player);
            syncRaiderStatus(player, Component.m_237119_(), false);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player, getActiveQuest(player), Component.m_237119_());
            updateRaidBossBars(player);
            syncRaiderStatus(player, Component.m_237119_(), false);
        }
    }

    /**
     * Copies all persistent data from the old player entity to the new one, so quests, giver
     * levels, cooldowns and raider flags carry over after death.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getOriginal() instanceof ServerPlayer oldPlayer) {
            player.getPersistentData().m_128391_(oldPlayer.getPersistentData().m_6426_());
        }
    }

    /**
     * Vetoes a mob choosing a player as target in three cases. Iron golems, wardens and the ender
     * dragon are never vetoed, so the golem aggression set in onPlayerTick is not undone here.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getNewTarget() instanceof ServerPlayer player)) {
            return;
        }

        if (event.getEntity() instanceof IronGolem) {
            return;
        }

        if (event.getEntity() instanceof Warden || event.getEntity() instanceof EnderDragon) {
            return;
        }

        // A raider mob never picks a candidate, an ally or a holder of the join items.
        if (event.getEntity() instanceof Monster monster
                && RaiderJoinRules.isRaiderMob(monster)
                && (RaiderJoinRules.isRaiderCandidate(player) || RaiderJoinRules.isRaiderAlly(player) || RaiderJoinRules.hasRaiderJoinItems(player))) {
            event.setCanceled(true);
            return;
        }

        // A vex never picks the player whose UUID is stored in its OWNER_TAG.
        if (event.getEntity() instanceof Vex vex
                && vex.getPersistentData().m_128403_(VexStaffItem.OWNER_TAG)
                && vex.getPersistentData().m_128342_(VexStaffItem.OWNER_TAG).equals(player.m_20148_())) {
            event.setCanceled(true);
            return;
        }

        // For allies and kings, every Enemy that reaches this check is vetoed.
        if ((RaiderJoinRules.isRaiderAlly(player) || RaiderJoinRules.isRaiderKing(player))
                && event.getEntity() instanceof Enemy) {
            event.setCanceled(true);
        }
    }

    /**
     * Decides which mobs the 5-tick sweep in onPlayerTick may strip of a player target: any Enemy
     * or Monster except iron golems, wardens and the ender dragon.
     */
    private static boolean shouldNeutralizeHostileTargeting(Mob mob) {
        if (mob instanceof IronGolem || mob instanceof Warden || mob instanceof EnderDragon) {
            return false;
        }
        return mob instanceof Enemy || mob instanceof Monster;
    }

    /**
     * Called when a golem hurts an ally or king; raider mobs within 36 blocks switch to the
     * aggressor.
     */
    private static void rallyRaidersAgainst(ServerPlayer player, LivingEntity aggressor) {
        player.m_9236_().m_6443_(Monster.class, player.m_20191_().m_82400_(36.0D), QuestEventHandler::isRaiderMob)
                .forEach(monster -> monster.m_6710_(aggressor));
    }

    /**
     * Recounts the village when a villager or golem dies, passing the dying entity as excluded
     * because it is still in the level during the death event. With no tracked centre, the
     * player's raid is looked up and its centre remembered. The alreadyFell check makes resolution
     * run only on the change to fallen.
     */
    private static void refreshRaidVillageState(ServerPlayer player, Entity excludedEntity) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockPos centre = RaiderVillageTracker.getTrackedRaidCenter(player);
        if (centre == null) {
            Raid raid = findRelevantRaid(player);
            if (raid == null) {
                return;
            }
            centre = raid.m_37780_();
            RaiderVillageTracker.setTrackedRaidCenter(player, centre);
        }
        VillageVitals vitals = RaiderVillageTracker.sampleVillageVitals(level, centre, excludedEntity);
        CompoundTag tag = player.getPersistentData();
        boolean alreadyFell = tag.m_128471_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL);
        tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP, vitals.currentCount());
        tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX, vitals.maxCount());
        if (vitals.currentCount() <= 0 && vitals.maxCount() > 0) {
            tag.m_128379_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL, true);
            if (!alreadyFell) {
                resolveRaidForRaiders(player, findRelevantRaid(player));
            }
        }
        updateRaidBossBars(player);
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    /**
     * Shared path for break, place, kill, craft and smelt. Each unfinished objective of the given
     * type whose target id matches gains amount, capped at required. Example: required 16 at 12
     * plus 8 gives 16. Nothing is saved or synced when none matched.
     */
    private static void updateObjectives(ServerPlayer player, QuestObjectiveType type, Object target, int amount) {
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }

        boolean updated = false;
        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type != type || objective.isComplete() || !matchesTarget(target, objective.targetId)) {
                continue;
            }

            objective.progress = Math.min(objective.required, objective.progress + amount);
            updated = true;
        }

        if (updated) {
            setActiveQuest(player, active);
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    /**
     * Picks the registry to compare against from the runtime type of target; any other type
     * matches nothing.
     */
    private static boolean matchesTarget(Object target, String targetId) {
        if (target instanceof Item item) {
            return matchesItem(item, targetId);
        }
        if (target instanceof Block block) {
            return matchesBlock(block, targetId);
        }
        if (target instanceof EntityType<?> entityType) {
            return matchesEntity(entityType, targetId);
        }
        return false;
    }

    /**
     * Builds a quest from the giver's pool, with a random source seeded from the player's UUID
     * bits XOR the world time. Non-scripted givers get min(10, level / 10 + 1) objectives: level 0
     * gives 1, 25 gives 3, 95 gives 10. Scripted givers take buildScriptedObjectives instead.
     */
    private static ActiveQuest createQuest(ServerPlayer player, String giverId, UUID giverEntityUuid, int currentLevel) {
        Random random = new Random(player.m_20148_().getLeastSignificantBits() ^ player.m_9236_().m_46467_());
        List<ActiveQuestObjective> objectives = new ArrayList<>();
        int maxQuestLevel = maxQuestLevelFor(giverId);
        if (!isScriptedQuestGiver(giverId)) {
            int amount = Math.min(10, (currentLevel / 10) + 1);
            List<QuestDefinition> questPool = new ArrayList<>(QuestPools.questsFor(giverId));
            Collections.shuffle(questPool, random);
            // Recently used keys are skipped only while the pool has more entries than needed. The
            // check is a substring test on the '|'-joined history, and each chosen key is appended
            // to that history at once.
            String recent = getRecentQuestKeys(player, giverId);
            for (QuestDefinition definition : questPool) {
                if (recent.contains(definition.key()) && questPool.size() > amount) {
                    continue;
                }
                objectives.add(new ActiveQuestObjective(definition.type(), definition.targetId(), definition.requiredForLevel(currentLevel), 0));
                rememberQuestKey(player, giverId, definition.key());
                if (objectives.size() >= amount) {
                    break;
                }
            }
        } else {
            objectives.addAll(buildScriptedObjectives(giverId, currentLevel));
        }

        // If nothing was chosen, the first definition of the giver's pool is used, so the created
        // quest has at least one objective.
        if (objectives.isEmpty()) {
            QuestDefinition fallback = QuestPools.questsFor(giverId).get(0);
            objectives.add(new ActiveQuestObjective(fallback.type(), fallback.targetId(), fallback.requiredForLevel(currentLevel), 0));
        }

        // The reward is decided now and stored in the quest, so the line shown at acceptance is
        // the one turnInQuest reads.
        RewardPreview preview = createRewardPreview(giverId, currentLevel, random, objectives);
        return new ActiveQuest(giverId, giverEntityUuid, currentLevel, maxQuestLevel, preview.emeralds(), preview.itemId(), preview.itemCount(), objectives);
    }

    /**
     * Picks the reward from completionLevel, the level the player reaches on turn-in. Pillager,
     * vindicator and trader have fixed tables, while witch and evoker are fixed only at some
     * levels. Anything else draws a random entry from the giver's reward pool. Example: pillager
     * at level 4 gives completion 5 and 64 + 8 = 72 arrows.
     */
    private static RewardPreview createRewardPreview(String giverId, int currentLevel, Random random, List<ActiveQuestObjective> objectives) {
        String canonicalGiverId = canonicalGiverId(giverId);
        int completionLevel = currentLevel + 1;
        if (canonicalGiverId.equals("minecraft:pillager")) {
            if (completionLevel >= 100) {
                return new RewardPreview("minecraft:crossbow", 1, 0);
            }
            if (completionLevel % 10 == 0) {
                return new RewardPreview("minecraft:crossbow", 1, 0);
            }
            return new RewardPreview("minecraft:arrow", 64 + (currentLevel * 2), 0);
        }
        if (canonicalGiverId.equals("minecraft:vindicator")) {
            if (completionLevel >= 100) {
                return new RewardPreview("minecraft:diamond_axe", 1, 64);
            }
            if (completionLevel % 10 == 0) {
                return new RewardPreview("minecraft:iron_axe", 1, 1);
            }
            return new RewardPreview("minecraft:emerald", 1, 0);
        }
        // The witch is fixed only at every tenth level and the evoker only from level 100; at
        // other levels both fall through to the random pool.
        if (canonicalGiverId.equals("minecraft:witch") && completionLevel % 10 == 0) {
            return new RewardPreview("minecraft:potion", 1, 0);
        }
        if (canonicalGiverId.equals("minecraft:evoker") && completionLevel >= 100) {
            return new RewardPreview("minecraft:totem_of_undying", 2, 16);
        }
        // The trader's table is indexed by completion level 1 to 10. Level 10 is handled before
        // the switch, and the default branch covers any other level.
        if (canonicalGiverId.equals("ecocraft:wandering_trader")) {
            if (completionLevel == 10) {
                return new RewardPreview("minecraft:name_tag", 2, 12);
            }
            return switch (completionLevel) {
                case 1 -> new RewardPreview("minecraft:emerald", 8, 0);
                case 2 -> new RewardPreview("minecraft:lead", 2, 4);
                case 3 -> new RewardPreview("minecraft:slime_ball", 12, 3);
                case 4 -> new RewardPreview("minecraft:packed_ice", 8, 4);
                case 5 -> new RewardPreview("minecraft:blue_ice", 4, 5);
                case 6 -> new RewardPreview("minecraft:ender_pearl", 3, 6);
                case 7 -> new RewardPreview("minecraft:name_tag", 1, 8);
                case 8 -> new RewardPreview("minecraft:experience_bottle", 6, 8);
                case 9 -> new RewardPreview("minecraft:golden_carrot", 12, 10);
                default -> new RewardPreview("minecraft:emerald", 16, 0);
            };
        }

        // Raider givers pay no emeralds; the others pay 1 or 2 plus one per 15 levels. Example:
        // level 30 gives 1 + (0 or 1) + 2 = 3 or 4.
        QuestRewardDefinition reward = QuestPools.rewardsFor(canonicalGiverId).get(random.nextInt(QuestPools.rewardsFor(canonicalGiverId).size()));
        int emeralds = QuestPools.raiderGivers().contains(canonicalGiverId) ? 0 : 1 + random.nextInt(2) + (currentLevel / 15);
        return new RewardPreview(reward.itemId(), reward.rollCount(random, currentLevel), emeralds);
    }

    /**
     * Turns in a complete quest. COLLECT_ITEM items are removed while HAVE_ITEM only needs
     * holding. The giver level rises by one and rewards are paid, then the quest is cleared.
     * Mastery is checked last, against the new level.
     */
    private static void turnInQuest(ServerPlayer player, ActiveQuest active) {
        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type == QuestObjectiveType.COLLECT_ITEM) {
                removeItems(player.m_150109_(), objective.targetId, objective.required);
            }
        }

        // The level is capped at maxLevel: 99 of 100 becomes 100, and it stays 100 after that.
        int newLevel = Math.min(active.maxLevel, active.questLevel + 1);
        setGiverLevel(player, active.giverId, newLevel);

        Item rewardItem = resolveItem(active.rewardItemId);
        // At a raider milestone the reward line shows what giveMilestoneReward pays: the item (and the vindicator's final emeralds) is paid there once.
        String canonicalGiverId = canonicalGiverId(active.giverId);
        // A raider milestone is every tenth level or the last one. For every raider giver but the
        // evoker the preview item is then skipped. For the evoker it is skipped only when the
        // preview item is Items.f_42747_. Example: a witch going from 19 to 20 gets the tagged
        // potion from giveMilestoneReward instead of the plain preview potion.
        boolean milestone = isRaiderQuestGiverId(active.giverId) && (newLevel % 10 == 0 || newLevel == active.maxLevel);
        boolean milestonePaysItem = milestone && (!canonicalGiverId.equals("minecraft:evoker") || rewardItem == Items.f_42747_);
        boolean milestonePaysEmeralds = milestone && newLevel == active.maxLevel && canonicalGiverId.equals("minecraft:vindicator");
        // Apart from the milestone case, the preview item is also skipped when its id does not
        // resolve, its count is 0 or it is Items.f_41852_.
        if (rewardItem != null && active.rewardItemCount > 0 && rewardItem != Items.f_41852_ && !milestonePaysItem) {
            giveReward(player, new ItemStack(rewardItem, active.rewardItemCount));
        }
        if (active.rewardEmeralds > 0 && !milestonePaysEmeralds) {
            giveReward(player, new ItemStack(Items.f_42616_, active.rewardEmeralds));
        }

        giveMilestoneReward(player, active.giverId, newLevel, active.maxLevel);
        player.m_213846_(Component.m_237110_("message.ecocraft.quest.completed", getGiverName(active.giverId), newLevel, active.maxLevel));
        player.m_213846_(buildRewardLine(active));
        clearActiveQuest(player);
        sync(player, null, Component.m_237115_("message.ecocraft.quest.turned_in"));
        checkMasteryAwards(player);
    }

    /**
     * Pays the extra items tied to raider milestones. Levels that are neither a multiple of 10 nor
     * the maximum give nothing, and non-raider givers match no branch. Example: a pillager
     * reaching 100 gets the enchanted crossbow, and one reaching 50 a plain one.
     */
    private static void giveMilestoneReward(ServerPlayer player, String giverId, int newLevel, int maxLevel) {
        String canonicalGiverId = canonicalGiverId(giverId);
        if (canonicalGiverId.equals("minecraft:pillager")) {
            if (newLevel == maxLevel) {
                ItemStack crossbow = new ItemStack(Items.f_42717_);
                crossbow.m_41663_(Enchantments.f_44959_, 1);
                crossbow.m_41663_(Enchantments.f_44960_, 3);
                giveReward(player, crossbow);
            } else if (newLevel % 10 == 0) {
                giveReward(player, new ItemStack(Items.f_42717_));
            }
            return;
        }
        if (canonicalGiverId.equals("minecraft:vindicator")) {
            if (newLevel == maxLevel) {
                ItemStack axe = new ItemStack(Items.f_42391_);
                axe.m_41663_(Enchantments.f_44977_, 3);
                giveReward(player, axe);
                giveReward(player, new ItemStack(Items.f_42616_, 64));
            } else if (newLevel % 10 == 0) {
                giveReward(player, new ItemStack(Items.f_42386_));
            }
            return;
        }
        if (canonicalGiverId.equals("minecraft:witch") && newLevel % 10 == 0) {
            ItemStack potion = new ItemStack(Items.f_42589_);
            // The potion type is written by registry id under the "Potion" key of the stack's tag.
            potion.m_41784_().m_128359_("Potion", ForgeRegistries.POTIONS.getKey(Potions.f_43587_).toString());
            giveReward(player, potion);
            return;
        }
        if (canonicalGiverId.equals("minecraft:evoker")) {
            if (newLevel == maxLevel) {
                giveReward(player, new ItemStack(Items.f_42747_, 2));
                giveReward(player, new ItemStack(Items.f_42437_));
            } else if (newLevel % 10 == 0) {
                giveReward(player, new ItemStack(Items.f_42747_));
            }
        }
    }

    /**
     * Adds the stack to the inventory; when that reports failure, the stack is dropped at the
     * player, so a full inventory does not swallow a reward.
     */
    private static void giveReward(ServerPlayer player, ItemStack reward) {
        if (!player.m_36356_(reward)) {
            player.m_36176_(reward, false);
        }
    }

    /**
     * Maps a clicked entity to a giver id and display name, or to null with a message saying why.
     * A villager's id is its profession's registry id, so its levels are shared by every villager
     * with that profession, and two professions give null. A raider's id appends "@" and its UUID,
     * giving each raider its own level track.
     */
    private static GiverData resolveGiver(ServerPlayer player, Entity entity) {
        if (entity instanceof Villager villager) {
            if (isVillageHostileToPlayer(player)) {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.village_fears_you"));
                return null;
            }
            VillagerProfession profession = villager.m_7141_().m_35571_();
            if (profession == VillagerProfession.f_35585_ || profession == VillagerProfession.f_35596_) {
                return null;
            }

            String giverId = professionId(profession);
            return new GiverData(giverId, getGiverName(giverId));
        }

        if (entity instanceof WanderingTrader) {
            if (isVillageHostileToPlayer(player)) {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.village_fears_you"));
                return null;
            }
            return new GiverData("ecocraft:wandering_trader", getGiverName("ecocraft:wandering_trader"));
        }

        // A non-ally who holds the join items or is already a candidate becomes a candidate and is
        // told to prove themselves. Without the items, the player is told what to bring. Only
        // allies get raider quests.
        if (entity instanceof Pillager || entity instanceof Vindicator || entity instanceof Witch || entity instanceof Evoker) {
            if (!isRaiderAlly(player)) {
                if (isRaiderCandidate(player) || hasRaiderJoinItems(player)) {
                    if (!isRaiderCandidate(player)) {
                        markRaiderCandidate(player);
                    }
                    player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_prove"));
                    syncRaiderStatus(player, Component.m_237115_("message.ecocraft.quest.raider_prove"), false);
                    return null;
                }
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_need_items"));
                return null;
            }

            String entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
            String giverId = entityId + "@" + entity.m_20148_();
            return new GiverData(giverId, getGiverName(entityId));
        }

        return null;
    }

    /**
     * Joining needs a raider weapon plus at least one goat horn among the stacks countItem looks
     * at.
     */
    private static boolean hasRaiderJoinItems(ServerPlayer player) {
        return hasRaiderWeapon(player) && countItem(player.m_150109_(), "minecraft:goat_horn") >= 1;
    }

    /**
     * A crossbow, or any AxeItem among the stacks of f_35974_, counts as a raider weapon.
     */
    private static boolean hasRaiderWeapon(ServerPlayer player) {
        if (countItem(player.m_150109_(), "minecraft:crossbow") >= 1) {
            return true;
        }
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof AxeItem) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVillageHostileToPlayer(ServerPlayer player) {
        return shouldVillageFearPlayer(player);
    }

    private static boolean canApproachRaiders(ServerPlayer player) {
        return hasRaiderJoinItems(player) && isNearPillagerOutpost(player);
    }

    /**
     * Holding the join items is already enough for villages to fear the player, even before they
     * become a candidate.
     */
    private static boolean shouldVillageFearPlayer(ServerPlayer player) {
        return hasRaiderJoinItems(player) || isRaiderCandidate(player) || isRaiderAlly(player);
    }

    private static boolean shouldRaidersStandDown(ServerPlayer player) {
        return isRaiderCandidate(player) || isRaiderAlly(player) || hasRaiderJoinItems(player);
    }

    private static boolean isRaiderCandidate(ServerPlayer player) {
        return player.getPersistentData().m_128471_(QuestDataKeys.RAIDER_CANDIDATE);
    }

    private static boolean isRaiderAlly(ServerPlayer player) {
        return player.getPersistentData().m_128471_(QuestDataKeys.RAIDER_ALLY);
    }

    /**
     * King status needs the ally flag, a raider level at or above MAX_RAIDER_LEVEL and the raider
     * banner worn in the head slot. Taking the banner off ends it on the next pass.
     */
    private static boolean isRaiderKing(ServerPlayer player) {
        return isRaiderAlly(player) && getRaiderLevel(player) >= QuestDataKeys.MAX_RAIDER_LEVEL
                && player.m_6844_(EquipmentSlot.HEAD).m_150930_(EcoItems.RAIDER_BANNER.get());
    }

    private static void markRaiderCandidate(ServerPlayer player) {
        player.getPersistentData().m_128379_(QuestDataKeys.RAIDER_CANDIDATE, true);
        player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_candidate"));
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    private static void clearRaiderCandidate(ServerPlayer player) {
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_CANDIDATE);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_ACTIVE_RAID);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS);
        player.m_21195_(MobEffects.f_19594_);
        RaiderBossBars.removeAll(player);
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    /**
     * Sets candidate and ally together, so checks that test either flag both pass, and grants the
     * raider_friend advancement.
     */
    private static void unlockRaiderAlliance(ServerPlayer player) {
        player.getPersistentData().m_128379_(QuestDataKeys.RAIDER_CANDIDATE, true);
        player.getPersistentData().m_128379_(QuestDataKeys.RAIDER_ALLY, true);
        player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_joined"));
        awardAdvancement(player, "raider_friend");
        syncRaiderStatus(player, Component.m_237115_("message.ecocraft.quest.raider_joined"), false);
    }

    /**
     * The translation key is the canonical id with its namespace removed, e.g. "minecraft:witch"
     * with a UUID suffix becomes "giver.ecocraft.witch".
     */
    private static Component getGiverName(String giverId) {
        String key = canonicalGiverId(giverId).replace("minecraft:", "").replace("ecocraft:", "").toLowerCase(Locale.ROOT);
        return Component.m_237115_("giver.ecocraft." + key);
    }

    /**
     * Used at acceptance and again at turn-in, so the player sees the same stored reward both
     * times.
     */
    private static Component buildRewardLine(ActiveQuest active) {
        return Component.m_237110_("message.ecocraft.quest.reward_line", buildRewardPreviewComponent(active), active.rewardEmeralds);
    }

    private static Component buildRewardPreviewComponent(ActiveQuest active) {
        Item rewardItem = resolveItem(active.rewardItemId);
        Component rewardName = rewardItem != null ? rewardItem.m_41466_() : Component.m_237113_(active.rewardItemId);
        return Component.m_237110_("message.ecocraft.quest.reward_item", active.rewardItemCount, rewardName);
    }

    /**
     * Returns null when no quest is stored. Changes to the returned object's objectives are kept
     * only once setActiveQuest writes it back, which every caller that changes progress does.
     */
    private static ActiveQuest getActiveQuest(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(QuestDataKeys.ACTIVE_QUEST)) {
            return null;
        }

        return ActiveQuest.load(data.m_128469_(QuestDataKeys.ACTIVE_QUEST));
    }

    private static void setActiveQuest(ServerPlayer player, ActiveQuest quest) {
        player.getPersistentData().m_128365_(QuestDataKeys.ACTIVE_QUEST, quest.save());
    }

    private static void clearActiveQuest(ServerPlayer player) {
        player.getPersistentData().m_128473_(QuestDataKeys.ACTIVE_QUEST);
    }

    /**
     * Cancels the quest of each online player whose quest is bound to the dead entity's UUID. On a
     * level with no server, nothing happens.
     */
    private static void handleQuestGiverDeath(LivingEntity entity) {
        if (entity.m_9236_().m_7654_() == null) {
            return;
        }

        UUID deadUuid = entity.m_20148_();
        for (ServerPlayer player : entity.m_9236_().m_7654_().m_6846_().m_11314_()) {
            ActiveQuest active = getActiveQuest(player);
            if (active != null && active.giverEntityUuid != null && active.giverEntityUuid.equals(deadUuid)) {
                clearActiveQuest(player);
                Component lostMessage = Component.m_237115_("message.ecocraft.quest.lost");
                player.m_213846_(lostMessage);
                sync(player, null, lostMessage);
            }
        }
    }

    /**
     * Sends villagers and wandering traders within 18 blocks away along the horizontal line from
     * the player. Example: a villager 3 blocks east gets a target 2.25 blocks further east, or 4.8
     * for a king. The 0.001 floor avoids dividing by zero when both stand on the same spot.
     */
    private static void scareVillagers(ServerPlayer player) {
        List<LivingEntity> villagers = new ArrayList<>();
        villagers.addAll(player.m_9236_().m_45976_(Villager.class, player.m_20191_().m_82400_(18.0D)));
        villagers.addAll(player.m_9236_().m_45976_(WanderingTrader.class, player.m_20191_().m_82400_(18.0D)));
        double fearRadius = isRaiderKing(player) ? 4.8D : 2.25D;
        double speed = isRaiderKing(player) ? 0.82D : 0.52D;
        for (LivingEntity villager : villagers) {
            double dx = villager.m_20185_() - player.m_20185_();
            double dz = villager.m_20189_() - player.m_20189_();
            double distance = Math.max(0.001D, Math.sqrt((dx * dx) + (dz * dz)));
            double targetX = villager.m_20185_() + (dx / distance) * fearRadius;
            double targetZ = villager.m_20189_() + (dz / distance) * fearRadius;
            if (villager instanceof Mob mob) {
                mob.m_21573_().m_26519_(targetX, villager.m_20186_(), targetZ, speed);
            }
        }
    }

    /**
     * Once the village fears the player, a village quest is dropped without a chat line (only the
     * sync message); raider quests are kept.
     */
    private static void clearVillageQuestIfNeeded(ServerPlayer player) {
        ActiveQuest quest = getActiveQuest(player);
        if (quest == null || isRaiderQuestGiverId(quest.giverId)) {
            return;
        }

        clearActiveQuest(player);
        Component lostMessage = Component.m_237115_("message.ecocraft.quest.lost");
        sync(player, null, lostMessage);
    }

    /**
     * Raises the raider level by one, up to the maximum, and adds 50 experience capped at the new
     * level's requirement, with no experience spent on the level-up. Example: level 4 to 5 needs
     * 70, so 60 stored becomes 70. It also starts the countdown that keeps the victory bar shown.
     */
    private static void rewardRaidVictory(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        int level = tag.m_128451_(QuestDataKeys.RAIDER_LEVEL);
        if (level < QuestDataKeys.MAX_RAIDER_LEVEL) {
            level++;
            tag.m_128405_(QuestDataKeys.RAIDER_LEVEL, level);
            giveRaiderMilestoneReward(player, level);
            player.m_213846_(Component.m_237110_("message.ecocraft.raider.level_up", level));
        }
        int required = requiredExpForLevel(level);
        int exp = Math.min(required, tag.m_128451_(QuestDataKeys.RAIDER_EXP) + 50);
        tag.m_128405_(QuestDataKeys.RAIDER_EXP, exp);
        tag.m_128405_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS, QuestDataKeys.RAID_VICTORY_BAR_TICKS);
        updateRaidBossBars(player);
        syncRaiderStatus(player, Component.m_237115_("message.ecocraft.raider.praise.raid"), false);
        awardAdvancement(player, "raider_raid_won");
        player.m_213846_(Component.m_237115_("message.ecocraft.raid.victory"));
    }

    /**
     * Removes all raider status and per-raid counters, the boss bars and the effect granted in
     * onPlayerTick, then turns nearby raiders on the player. Raider level, experience and kill
     * count are kept.
     */
    private static void punishRaidFailure(ServerPlayer player) {
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_CANDIDATE);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_ALLY);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_ACTIVE_RAID);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS);
        player.m_21195_(MobEffects.f_19594_);
        RaiderBossBars.removeAll(player);
        aggroNearbyRaiders(player);
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    /**
     * Same reset as punishRaidFailure, with the traitor advancement granted first.
     */
    private static void punishBetrayal(ServerPlayer player) {
        awardAdvancement(player, "traitor");
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_CANDIDATE);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_ALLY);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_ACTIVE_RAID);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGER_KILLS);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED);
        player.getPersistentData().m_128473_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS);
        player.m_21195_(MobEffects.f_19594_);
        RaiderBossBars.removeAll(player);
        aggroNearbyRaiders(player);
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    /**
     * Settles a raid as won for a candidate or ally, and does nothing while CUSTOM_RAID_RESOLVED
     * is set. Clearing RAIDER_ACTIVE_RAID means that once the raid is no longer found running,
     * onPlayerTick does not pay out again through its end-of-raid branch. Finally m_37774_ is
     * called on the raid unless m_37762_ holds.
     */
    private static void resolveRaidForRaiders(ServerPlayer player, Raid raid) {
        CompoundTag tag = player.getPersistentData();
        if (tag.m_128471_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED) || !(isRaiderCandidate(player) || isRaiderAlly(player))) {
            return;
        }
        tag.m_128379_(QuestDataKeys.RAIDER_CUSTOM_RAID_RESOLVED, true);
        tag.m_128379_(QuestDataKeys.RAIDER_RAID_VILLAGE_FELL, true);
        tag.m_128473_(QuestDataKeys.RAIDER_ACTIVE_RAID);
        tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP, 0);
        int maxHp = tag.m_128451_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX);
        // A zero or negative maximum is raised to 1, so the bar keeps a nonzero maximum: 0 becomes
        // 1.
        if (maxHp <= 0) {
            tag.m_128405_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX, Math.max(1, maxHp));
        }
        RaiderVillageTracker.clearTrackedRaidCenter(player);
        if (!isRaiderAlly(player) && isRaiderCandidate(player)) {
            unlockRaiderAlliance(player);
        }
        rewardRaidVictory(player);
        if (raid != null && !raid.m_37762_()) {
            raid.m_37774_();
        }
        updateRaidBossBars(player);
        syncRaiderStatus(player, Component.m_237115_("message.ecocraft.raider.praise.raid"), false);
    }

    /**
     * Only allies gain experience. Levels are taken while enough is stored, carrying the rest
     * over. Example: level 0 with 25 experience gains 6, making 31 ≥ 30, so level 1 with 1 left
     * and 38 needed next. At the top level the stored amount is capped at that level's
     * requirement.
     */
    private static void gainRaiderExperience(ServerPlayer player, int amount, Component praise, boolean triggerFlash) {
        if (!isRaiderAlly(player)) {
            return;
        }
        CompoundTag tag = player.getPersistentData();
        int level = tag.m_128451_(QuestDataKeys.RAIDER_LEVEL);
        int exp = tag.m_128451_(QuestDataKeys.RAIDER_EXP) + amount;
        while (level < QuestDataKeys.MAX_RAIDER_LEVEL && exp >= requiredExpForLevel(level)) {
            exp -= requiredExpForLevel(level);
            level++;
            giveRaiderMilestoneReward(player, level);
            player.m_213846_(Component.m_237110_("message.ecocraft.raider.level_up", level));
        }
        if (level >= QuestDataKeys.MAX_RAIDER_LEVEL) {
            exp = Math.min(exp, requiredExpForLevel(QuestDataKeys.MAX_RAIDER_LEVEL));
        }
        tag.m_128405_(QuestDataKeys.RAIDER_LEVEL, level);
        tag.m_128405_(QuestDataKeys.RAIDER_EXP, exp);
        syncRaiderStatus(player, praise, triggerFlash);
    }

    /**
     * Sends the whole raider state to this player's client only. The status line prefers the ally
     * text over the candidate text and is empty for anyone else.
     */
    private static void syncRaiderStatus(ServerPlayer player, Component praise, boolean triggerFlash) {
        Component statusLine;
        if (isRaiderAlly(player)) {
            statusLine = Component.m_237115_("overlay.ecocraft.raider_status_trusted");
        } else if (isRaiderCandidate(player)) {
            statusLine = Component.m_237115_("overlay.ecocraft.raider_status_candidate");
        } else {
            statusLine = Component.m_237119_();
        }
        EcoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RaiderStatusS2CPacket(
                isRaiderCandidate(player),
                isRaiderAlly(player),
                getRaiderLevel(player),
                getRaiderExp(player),
                requiredExpForLevel(getRaiderLevel(player)),
                getRaiderKills(player),
                player.getPersistentData().m_128471_(QuestDataKeys.RAIDER_ACTIVE_RAID),
                player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_VILLAGE_HP),
                player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX),
                player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS),
                statusLine,
                praise,
                triggerFlash
        ));
    }

    /**
     * Prefers a raid at the player's position and falls back to the raid at the remembered centre,
     * so a raid stays tracked after the player leaves its area. Raids for which m_37762_ holds are
     * ignored.
     */
    private static Raid findRelevantRaid(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        Raid nearby = level.m_8832_(player.m_20183_());
        if (nearby != null && !nearby.m_37762_()) {
            return nearby;
        }
        BlockPos tracked = RaiderVillageTracker.getTrackedRaidCenter(player);
        if (tracked != null) {
            Raid trackedRaid = level.m_8832_(tracked);
            if (trackedRaid != null && !trackedRaid.m_37762_()) {
                return trackedRaid;
            }
        }
        return null;
    }

    private static boolean isRaidActive(ServerPlayer player) {
        return findRelevantRaid(player) != null;
    }

    /**
     * An outpost counts when the structure start at the player's position passes m_73603_ or the
     * nearby blocks score as a placed outpost.
     */
    private static boolean isNearPillagerOutpost(ServerPlayer player) {
        if (player.m_9236_() instanceof ServerLevel level) {
            StructureStart outpost = level.m_215010_().m_220488_(player.m_20183_(), BuiltinStructures.f_209845_);
            return (outpost != null && outpost.m_73603_())
                    || looksLikePlacedOutpost(level, player.m_20183_());
        }
        return false;
    }

    /**
     * Scans a 25 × 23 × 25 box (12 blocks each side horizontally, 4 below, 18 above), counting
     * blocks of six kinds, and returns true as soon as 80 are found.
     */
    private static boolean looksLikePlacedOutpost(ServerLevel level, BlockPos origin) {
        int score = 0;
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-12, -4, -12), origin.m_7918_(12, 18, 12))) {
            Block block = level.m_8055_(pos).m_60734_();
            if (block == Blocks.f_50745_ || block == Blocks.f_50004_ || block == Blocks.f_50652_
                    || block == Blocks.f_50079_ || block == Blocks.f_50483_ || block == Blocks.f_50041_) {
                score++;
                if (score >= 80) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pillagers, vindicators, witches, evokers and vexes are raider mobs; isRaiderMobEntity
     * applies the same test to any living entity.
     */
    private static boolean isRaiderMob(Monster monster) {
        return monster instanceof Pillager || monster instanceof Vindicator
                || monster instanceof Witch || monster instanceof Evoker || monster instanceof Vex;
    }

    private static boolean isRaiderMobEntity(LivingEntity entity) {
        return entity instanceof Pillager || entity instanceof Vindicator
                || entity instanceof Witch || entity instanceof Evoker || entity instanceof Vex;
    }

    private static int getRaiderLevel(ServerPlayer player) {
        return player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_LEVEL);
    }

    private static int getRaiderExp(ServerPlayer player) {
        return player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_EXP);
    }

    private static int getRaiderKills(ServerPlayer player) {
        return player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_KILLS);
    }

    /**
     * 30 plus 8 per level, with the added part capped at 400: level 0 needs 30, level 10 needs
     * 110, and level 50 and above need 430.
     */
    private static int requiredExpForLevel(int level) {
        return 30 + Math.min(400, level * 8);
    }

    /**
     * Only multiples of 10 pay. Before the reward, a damaged raid axe in the inventory is partly
     * repaired, and level 100 goes through rewardRaiderKingship.
     */
    private static void giveRaiderMilestoneReward(ServerPlayer player, int level) {
        if (level % 10 != 0) {
            return;
        }

        repairRaidAxeIfPresent(player);

        switch (level) {
            case 10 -> giveReward(player, new ItemStack(EcoItems.RAID_AXE.get()));
            case 20 -> giveReward(player, new ItemStack(Items.f_42412_, 48));
            case 30 -> {
                ItemStack axe = new ItemStack(Items.f_42386_);
                axe.m_41663_(Enchantments.f_44977_, 2);
                giveReward(player, axe);
            }
            case 40 -> {
                ItemStack crossbow = new ItemStack(Items.f_42717_);
                crossbow.m_41663_(Enchantments.f_44960_, 2);
                giveReward(player, crossbow);
            }
            case 50 -> {
                giveReward(player, new ItemStack(Items.f_42412_, 64));
                giveReward(player, new ItemStack(Items.f_42436_, 3));
            }
            case 60 -> {
                ItemStack axe = new ItemStack(Items.f_42391_);
                axe.m_41663_(Enchantments.f_44977_, 3);
                giveReward(player, axe);
            }
            case 70 -> giveReward(player, new ItemStack(Items.f_42747_));
            case 80 -> giveReward(player, new ItemStack(Items.f_42437_));
            case 90 -> {
                ItemStack crossbow = new ItemStack(Items.f_42717_);
                crossbow.m_41663_(Enchantments.f_44959_, 1);
                crossbow.m_41663_(Enchantments.f_44960_, 3);
                giveReward(player, crossbow);
            }
            case 100 -> {
                rewardRaiderKingship(player);
            }
            default -> {
            }
        }
    }

    /**
     * Gives the raider banner, the vex and fang staffs and the raider_overlord advancement; the
     * banner is the item isRaiderKing checks in the head slot.
     */
    private static void rewardRaiderKingship(ServerPlayer player) {
        // Armour slot 3 is the head: if it is free, the banner is worn there.
        ItemStack regalia = createRaiderBannerReward();
        if (player.m_150109_().f_35975_.get(3).m_41619_()) {
            player.m_150109_().f_35975_.set(3, regalia);
        } else {
            giveReward(player, regalia);
        }
        giveReward(player, new ItemStack(EcoItems.VEX_STAFF.get()));
        giveReward(player, new ItemStack(EcoItems.FANG_STAFF.get()));
        awardAdvancement(player, "raider_overlord");
    }

    /**
     * When the stack from Raid.m_37779_ has a tag, a copy of that tag is put on the raider banner.
     */
    private static ItemStack createRaiderBannerReward() {
        ItemStack banner = new ItemStack(EcoItems.RAIDER_BANNER.get());
        ItemStack ominous = Raid.m_37779_();
        if (ominous.m_41782_()) {
            banner.m_41751_(ominous.m_41783_().m_6426_());
        }
        return banner;
    }

    /**
     * Repairs only the first damaged raid axe found, taking off half its maximum damage (at least
     * 1) with a floor of 0. Example: maximum 250 and damage 200 give 200 − 125 = 75.
     */
    private static void repairRaidAxeIfPresent(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(EcoItems.RAID_AXE.get()) && stack.m_41768_()) {
                int newDamage = Math.max(0, stack.m_41773_() - Math.max(1, stack.m_41776_() / 2));
                stack.m_41721_(newDamage);
                return;
            }
        }
    }

    /**
     * Called from the 20-tick pass, it acts only when the world time is a multiple of 240, the
     * player is near an outpost and fewer than 6 raider mobs are within 30 blocks. The type cycles
     * with time: index (time / 240) % 4, so time 720 picks index 3.
     */
    private static void tryPopulateOutpost(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if ((player.m_9236_().m_46467_() % 240L) != 0L) {
            return;
        }
        if (!isNearPillagerOutpost(player)) {
            return;
        }
        int nearby = level.m_6443_(Monster.class, player.m_20191_().m_82400_(30.0D), QuestEventHandler::isRaiderMob).size();
        if (nearby >= 6) {
            return;
        }
        EntityType<? extends Monster>[] pool = new EntityType[]{EntityType.f_20513_, EntityType.f_20493_, EntityType.f_20495_, EntityType.f_20568_};
        EntityType<? extends Monster> chosen = pool[(int) (player.m_9236_().m_46467_() / 240L) % pool.length];
        Monster spawned = chosen.m_20615_(level);
        if (spawned == null) {
            return;
        }
        // The mob is placed up to 9 blocks off on each horizontal axis, one block above the
        // player's Y, and finalised as an event spawn before being added to the level.
        double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5D) * 18.0D;
        double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5D) * 18.0D;
        spawned.m_7678_(x, player.m_20186_() + 1.0D, z, player.m_146908_(), 0.0F);
        spawned.m_6518_(level, level.m_6436_(spawned.m_20183_()), MobSpawnType.EVENT, null, null);
        level.m_7967_(spawned);
    }

    /**
     * Every raider mob within 28 blocks switches its target to the player.
     */
    private static void aggroNearbyRaiders(ServerPlayer player) {
        player.m_9236_().m_6443_(Monster.class, player.m_20191_().m_82400_(28.0D), QuestEventHandler::isRaiderMob)
                .forEach(monster -> monster.m_6710_(player));
    }

    /**
     * Drives vexes within 48 blocks whose OWNER_TAG is this player's UUID, once per pass. Bow
     * vexes shoot the nearest target within 30 blocks or return to the owner. TNT vexes close in
     * and throw once, shoot their limited arrows, then turn into sword vexes. The rest keep a
     * living target or pick the nearest within 18; with none, EVIL_TAG vexes hover and others
     * follow.
     */
    private static void updateOwnedVex(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        List<Vex> vexes = level.m_6443_(Vex.class, player.m_20191_().m_82400_(48.0D), vex ->
                vex.getPersistentData().m_128403_(VexStaffItem.OWNER_TAG)
                        && vex.getPersistentData().m_128342_(VexStaffItem.OWNER_TAG).equals(player.m_20148_()));

        for (Vex vex : vexes) {
            String mode = vex.getPersistentData().m_128461_(VexStaffItem.MODE_TAG);
            // Picking up a weapon rewrites MODE_TAG, so the mode is read again before choosing the
            // branch.
            if (tryEquipDroppedWeapon(level, vex)) {
                mode = vex.getPersistentData().m_128461_(VexStaffItem.MODE_TAG);
            }
            if (VexStaffItem.MODE_BOW.equals(mode)) {
                vex.m_6710_(null);
                LivingEntity target = findVexTarget(level, player, vex, 30.0D);
                if (target != null) {
                    updateBowVex(level, vex, target, false);
                } else {
                    vex.m_34042_(false);
                    followOwner(vex, player);
                }
                continue;
            }

            if (VexStaffItem.MODE_TNT.equals(mode)) {
                vex.m_6710_(null);
                boolean thrown = vex.getPersistentData().m_128471_(VexStaffItem.TNT_THROWN_TAG);
                if (!thrown) {
                    LivingEntity target = findVexTarget(level, player, vex, 125.0D);
                    if (target != null) {
                        approachTarget(vex, target, 1.7D);
                        // Squared distance 64 means within 8 blocks. The throw itself also needs
                        // Items.f_41996_ in the main hand and the target within 14 blocks.
                        if (vex.m_20280_(target) <= 64.0D) {
                            tryThrowTntAtTarget(level, player, vex, target);
                        }
                    } else {
                        holdPosition(vex);
                    }
                    continue;
                }

                // After the throw, shots are counted down from TNT_ARROWS_LEFT_TAG while a target
                // is within 30 blocks; with none, the vex hovers.
                int arrowsLeft = vex.getPersistentData().m_128451_(VexStaffItem.TNT_ARROWS_LEFT_TAG);
                if (arrowsLeft > 0) {
                    LivingEntity target = findVexTarget(level, player, vex, 30.0D);
                    if (target != null) {
                        updateBowVex(level, vex, target, true);
                    } else {
                        vex.m_34042_(false);
                        holdPosition(vex);
                    }
                    continue;
                } else {
                    // Out of arrows, the vex switches to sword mode with Items.f_42393_ in both
                    // hands and falls through to the melee logic below on this same pass.
                    if (!vex.m_21205_().m_150930_(Items.f_42393_)) {
                        ItemStack sword = new ItemStack(Items.f_42393_);
                        vex.m_8061_(EquipmentSlot.MAINHAND, sword.m_41777_());
                        vex.m_8061_(EquipmentSlot.OFFHAND, sword.m_41777_());
                    }
                    vex.getPersistentData().m_128359_(VexStaffItem.MODE_TAG, VexStaffItem.MODE_SWORD);
                    mode = VexStaffItem.MODE_SWORD;
                }
            }

            LivingEntity target = vex.m_5448_();
            if (target != null && target.m_6084_()) {
                continue;
            }

            // Candidates exclude the owner, the vex itself, other vexes of this owner and raider
            // mobs; vexes owned by another player remain valid targets.
            LivingEntity nearby = level.m_45982_(
                    level.m_6443_(
                            LivingEntity.class,
                            vex.m_20191_().m_82400_(18.0D),
                            living -> living != player && living != vex
                                    && (!(living instanceof Vex otherVex)
                                    || (!otherVex.getPersistentData().m_128403_(VexStaffItem.OWNER_TAG)
                                    || !otherVex.getPersistentData().m_128342_(VexStaffItem.OWNER_TAG).equals(player.m_20148_())))
                                    && !isRaiderMobEntity(living)),
                    TargetingConditions.m_148352_(),
                    vex,
                    vex.m_20185_(),
                    vex.m_20186_(),
                    vex.m_20189_()
            );
            if (nearby != null) {
                vex.m_6710_(nearby);
            } else if (vex.getPersistentData().m_128471_(VexStaffItem.EVIL_TAG)) {
                holdPosition(vex);
            } else {
                followOwner(vex, player);
            }
        }
    }

    /**
     * Keeps the vex 6.5 blocks from the target on its current side and 2 blocks up, using the +x
     * side when they overlap. Each call adds 20 to the charge, which already meets the threshold
     * of 18, so every call fires one arrow. The arrow leaves at speed 2 toward 65% of the target's
     * height, and with limited ammo one of TNT_ARROWS_LEFT_TAG is spent.
     */
    private static void updateBowVex(ServerLevel level, Vex vex, LivingEntity target, boolean limitedAmmo) {
        Vec3 offsetDir = vex.m_20182_().m_82546_(target.m_20182_());
        if (offsetDir.m_82556_() < 0.001D) {
            offsetDir = new Vec3(1.0D, 0.0D, 0.0D);
        }
        Vec3 preferred = offsetDir.m_82541_().m_82490_(6.5D);
        vex.m_21566_().m_6849_(target.m_20185_() + preferred.f_82479_, target.m_20186_() + 2.0D, target.m_20189_() + preferred.f_82481_, 1.1D);
        vex.m_21563_().m_24960_(target, 40.0F, 40.0F);

        int charge = vex.getPersistentData().m_128451_(VexStaffItem.BOW_CHARGE_TAG);
        // If m_6117_ is false, the vex starts using its main hand and the stored charge restarts
        // from 0.
        if (!vex.m_6117_()) {
            vex.m_6672_(InteractionHand.MAIN_HAND);
            charge = 0;
        }
        vex.m_34042_(true);
        charge += 20;
        if (charge >= 18) {
            Arrow arrow = new Arrow(level, vex);
            Vec3 start = vex.m_20182_().m_82520_(0.0D, 0.65D, 0.0D);
            Vec3 end = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.65D, 0.0D);
            Vec3 delta = end.m_82546_(start).m_82541_().m_82490_(2.0D);
            arrow.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
            arrow.m_36781_(4.0D);
            arrow.m_20256_(delta);
            level.m_7967_(arrow);
            vex.m_5810_();
            vex.m_34042_(false);
            charge = 0;
            if (limitedAmmo) {
                int arrowsLeft = Math.max(0, vex.getPersistentData().m_128451_(VexStaffItem.TNT_ARROWS_LEFT_TAG) - 1);
                vex.getPersistentData().m_128405_(VexStaffItem.TNT_ARROWS_LEFT_TAG, arrowsLeft);
            }
        }
        vex.getPersistentData().m_128405_(VexStaffItem.BOW_CHARGE_TAG, charge);
    }

    /**
     * Fails unless the main hand holds Items.f_41996_ and the target is within 14 blocks (squared
     * 196). The TNT is tagged with the owner's UUID so onLivingHurt spares the owner. Afterwards
     * the vex holds bows in both hands, is marked as thrown and has its bow charge and target
     * reset.
     */
    private static boolean tryThrowTntAtTarget(ServerLevel level, ServerPlayer owner, Vex vex, LivingEntity target) {
        if (vex.m_21205_().m_41619_() || !vex.m_21205_().m_150930_(Items.f_41996_)) {
            return false;
        }
        if (vex.m_20280_(target) > 196.0D) {
            return false;
        }
        PrimedTnt tnt = new PrimedTnt(level, vex.m_20185_(), vex.m_20186_() + 0.25D, vex.m_20189_(), owner);
        Vec3 start = vex.m_20182_().m_82520_(0.0D, 0.25D, 0.0D);
        Vec3 end = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.35D, 0.0D);
        // The throw direction is normalised, scaled to 0.9 and lifted by 0.08, aiming at 35% of
        // the target's height.
        Vec3 delta = end.m_82546_(start).m_82541_().m_82490_(0.9D).m_82520_(0.0D, 0.08D, 0.0D);
        tnt.m_32085_(18);
        tnt.m_20256_(delta);
        tnt.getPersistentData().m_128362_(TntStaffItem.OWNER_TAG, owner.m_20148_());
        level.m_7967_(tnt);

        ItemStack bow = new ItemStack(Items.f_42411_);
        vex.m_8061_(EquipmentSlot.MAINHAND, bow.m_41777_());
        vex.m_8061_(EquipmentSlot.OFFHAND, bow.m_41777_());
        vex.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
        vex.getPersistentData().m_128379_(VexStaffItem.TNT_THROWN_TAG, true);
        vex.getPersistentData().m_128405_(VexStaffItem.BOW_CHARGE_TAG, 0);
        vex.m_6710_(null);
        return true;
    }

    /**
     * Teleports the vex to 1 block above the owner once it is more than 4 blocks away (squared
     * 16); closer vexes are left alone.
     */
    private static void followOwner(Vex vex, ServerPlayer owner) {
        if (vex.m_20280_(owner) > 16.0D) {
            vex.m_7678_(owner.m_20185_(), owner.m_20186_() + 1.0D, owner.m_20189_(), vex.m_146908_(), vex.m_146909_());
        }
    }

    /**
     * Sets the move target to the vex's own position at speed 0, so it hovers where it is.
     */
    private static void holdPosition(Vex vex) {
        vex.m_21566_().m_6849_(vex.m_20185_(), vex.m_20186_(), vex.m_20189_(), 0.0D);
    }

    private static void approachTarget(Vex vex, LivingEntity target, double speed) {
        vex.m_21563_().m_24960_(target, 40.0F, 40.0F);
        vex.m_21566_().m_6849_(target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), speed);
    }

    private static LivingEntity findVexTarget(ServerLevel level, ServerPlayer owner, Vex vex, double range) {
        return level.m_45982_(
                level.m_6443_(
                        LivingEntity.class,
                        vex.m_20191_().m_82400_(range),
                        living -> living != owner && living != vex
                                && (!(living instanceof Vex ownedVex)
                                || (!ownedVex.getPersistentData().m_128403_(VexStaffItem.OWNER_TAG)
                                || !ownedVex.getPersistentData().m_128342_(VexStaffItem.OWNER_TAG).equals(owner.m_20148_())))
                                && !isRaiderMobEntity(living)),
                TargetingConditions.m_148352_(),
                vex,
                vex.m_20185_(),
                vex.m_20186_(),
                vex.m_20189_()
        );
    }

    /**
     * Only a vex with an empty main hand picks up a weapon. The nearest live item entity within 3
     * blocks holding a usable weapon gives up one item, and the mode becomes bow for a BowItem and
     * sword otherwise. The ground stack shrinks by one and its entity is removed once empty.
     */
    private static boolean tryEquipDroppedWeapon(ServerLevel level, Vex vex) {
        if (!vex.m_21205_().m_41619_()) {
            return false;
        }
        ItemEntity weaponEntity = level.m_6443_(ItemEntity.class, vex.m_20191_().m_82400_(3.0D), entity ->
                entity.m_6084_() && isVexUsableWeapon(entity.m_32055_())
        ).stream().min((a, b) -> Double.compare(vex.m_20280_(a), vex.m_20280_(b))).orElse(null);
        if (weaponEntity == null) {
            return false;
        }
        ItemStack weapon = weaponEntity.m_32055_().m_255036_(1);
        vex.m_8061_(EquipmentSlot.MAINHAND, weapon);
        vex.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        vex.getPersistentData().m_128359_(VexStaffItem.MODE_TAG, weapon.m_41720_() instanceof BowItem ? VexStaffItem.MODE_BOW : VexStaffItem.MODE_SWORD);
        weaponEntity.m_32055_().m_41774_(1);
        if (weaponEntity.m_32055_().m_41619_()) {
            weaponEntity.m_146870_();
        }
        return true;
    }

    /**
     * Bows, swords, axes, other digging tools and hoes all count as usable weapons.
     */
    private static boolean isVexUsableWeapon(ItemStack stack) {
        Item item = stack.m_41720_();
        return item instanceof BowItem
                || item instanceof SwordItem
                || item instanceof AxeItem
                || item instanceof DiggerItem
                || item instanceof HoeItem;
    }

    private static void updateRaidBossBars(ServerPlayer player) {
        RaiderBossBars.update(
                player,
                player.getPersistentData().m_128471_(QuestDataKeys.RAIDER_ACTIVE_RAID),
                player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_RECENT_VICTORY_TICKS),
                player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_VILLAGE_HP),
                player.getPersistentData().m_128451_(QuestDataKeys.RAIDER_VILLAGE_HP_MAX)
        );
    }

    /**
     * Levels live in the LEVELS compound keyed by giver id; a missing key reads as 0, so a new
     * giver starts at level 0.
     */
    private static int getGiverLevel(ServerPlayer player, String giverId) {
        CompoundTag levels = player.getPersistentData().m_128469_(QuestDataKeys.LEVELS);
        return levels.m_128451_(giverId);
    }

    /**
     * Takes the maximum over every stored key with the same canonical id, so one individual raider
     * of a type reaching the top counts for that type.
     */
    private static int getHighestGiverLevel(ServerPlayer player, String baseGiverId) {
        String canonical = canonicalGiverId(baseGiverId);
        CompoundTag levels = player.getPersistentData().m_128469_(QuestDataKeys.LEVELS);
        int highest = 0;
        for (String key : levels.m_128431_()) {
            if (canonicalGiverId(key).equals(canonical)) {
                highest = Math.max(highest, levels.m_128451_(key));
            }
        }
        return highest;
    }

    /**
     * The compound is put back after writing because the lookup returns a new, detached compound
     * when LEVELS is absent, and without the put the first level would be lost. The history and
     * cooldown setters below follow the same pattern.
     */
    private static void setGiverLevel(ServerPlayer player, String giverId, int level) {
        CompoundTag levels = player.getPersistentData().m_128469_(QuestDataKeys.LEVELS);
        levels.m_128405_(giverId, level);
        player.getPersistentData().m_128365_(QuestDataKeys.LEVELS, levels);
    }

    private static String getRecentQuestKeys(ServerPlayer player, String giverId) {
        CompoundTag recentTags = player.getPersistentData().m_128469_(QuestDataKeys.LAST_QUESTS);
        return recentTags.m_128461_(giverId);
    }

    /**
     * Keeps the last 8 keys per giver and drops the oldest first. Example: 8 stored plus a new one
     * make 9 parts, and parts 2 to 9 are kept.
     */
    private static void rememberQuestKey(ServerPlayer player, String giverId, String questKey) {
        CompoundTag recentTags = player.getPersistentData().m_128469_(QuestDataKeys.LAST_QUESTS);
        String existing = recentTags.m_128461_(giverId);
        String updated = existing.isBlank() ? questKey : existing + "|" + questKey;
        String[] parts = updated.split("\\|");
        if (parts.length > 8) {
            updated = String.join("|", List.of(parts).subList(parts.length - 8, parts.length));
        }
        recentTags.m_128359_(giverId, updated);
        player.getPersistentData().m_128365_(QuestDataKeys.LAST_QUESTS, recentTags);
    }

    /**
     * A missing cooldown reads as 0, which is not greater than any non-negative world time, so a
     * giver that was never refused has no cooldown.
     */
    private static boolean isOnRefusalCooldown(ServerPlayer player, String giverId) {
        return getRefusalCooldownEnds(player, giverId) > player.m_9236_().m_46467_();
    }

    private static long getRefusalCooldownEnds(ServerPlayer player, String giverId) {
        CompoundTag cooldowns = player.getPersistentData().m_128469_(QuestDataKeys.REFUSAL_COOLDOWNS);
        return cooldowns.m_128454_(giverId);
    }

    private static void setRefusalCooldown(ServerPlayer player, String giverId, long cooldownEnd) {
        CompoundTag cooldowns = player.getPersistentData().m_128469_(QuestDataKeys.REFUSAL_COOLDOWNS);
        cooldowns.m_128356_(giverId, cooldownEnd);
        player.getPersistentData().m_128365_(QuestDataKeys.REFUSAL_COOLDOWNS, cooldowns);
    }

    /**
     * Counts matching items across the stacks of f_35974_ only; an id that fails to parse counts
     * 0.
     */
    private static int countItem(Inventory inventory, String itemId) {
        Item item = resolveItem(itemId);
        if (item == null) {
            return 0;
        }

        int total = 0;
        for (ItemStack stack : inventory.f_35974_) {
            if (stack.m_150930_(item)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Removes up to count items from the matching stacks in order and stops once enough are gone.
     * Example: 20 needed with stacks of 16 and 10 empties the first and takes 4 from the second.
     */
    private static void removeItems(Inventory inventory, String itemId, int count) {
        Item item = resolveItem(itemId);
        if (item == null) {
            return;
        }

        int remaining = count;
        for (ItemStack stack : inventory.f_35974_) {
            if (!stack.m_150930_(item)) {
                continue;
            }

            int removed = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(removed);
            remaining -= removed;
            if (remaining <= 0) {
                return;
            }
        }
    }

    /**
     * Parsing gives null for a malformed id, which every caller treats as no item.
     */
    private static Item resolveItem(String itemId) {
        ResourceLocation key = ResourceLocation.m_135820_(itemId);
        return key == null ? null : ForgeRegistries.ITEMS.getValue(key);
    }

    /**
     * Compares the registry key's string form with the stored id, such as "minecraft:stone"; an
     * item with no key never matches.
     */
    private static boolean matchesItem(Item item, String itemId) {
        return ForgeRegistries.ITEMS.getKey(item) != null && ForgeRegistries.ITEMS.getKey(item).toString().equals(itemId);
    }

    private static boolean matchesBlock(Block block, String blockId) {
        return ForgeRegistries.BLOCKS.getKey(block) != null && ForgeRegistries.BLOCKS.getKey(block).toString().equals(blockId);
    }

    private static boolean matchesEntity(EntityType<?> entityType, String entityId) {
        return ForgeRegistries.ENTITY_TYPES.getKey(entityType) != null && ForgeRegistries.ENTITY_TYPES.getKey(entityType).toString().equals(entityId);
    }

    /**
     * Only llamas are valid feed targets, and only while the hand holds Items.f_42405_ or
     * Items.f_42129_.
     */
    private static boolean canFeedForQuest(LivingEntity livingEntity, ItemStack heldItem) {
        if (livingEntity instanceof Llama) {
            return heldItem.m_150930_(Items.f_42405_)
                    || heldItem.m_150930_(Items.f_42129_);
        }
        return false;
    }

    private static boolean isPotentialQuestGiver(Entity entity) {
        return entity instanceof Villager
                || entity instanceof WanderingTrader
                || entity instanceof Pillager
                || entity instanceof Vindicator
                || entity instanceof Witch
                || entity instanceof Evoker;
    }

    /**
     * An inactive packet has an empty title, lines and reward and carries only the message. An
     * active one carries the title with the next level number, one line per objective, the reward
     * line and the completion flag.
     */
    private static void sync(ServerPlayer player, ActiveQuest active, Component message) {
        QuestSyncS2CPacket packet;
        if (active == null) {
            packet = new QuestSyncS2CPacket(false, Component.m_237119_(), List.of(), Component.m_237119_(), false, message);
        } else {
            packet = new QuestSyncS2CPacket(
                    true,
                    Component.m_237110_("quest.ecocraft.title", getGiverName(active.giverId), active.questLevel + 1, active.maxLevel),
                    buildObjectiveComponents(active),
                    buildRewardLine(active),
                    active.isComplete(),
                    message
            );
        }

        EcoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Lines are numbered from 1 and filled with the target name, progress and required count.
     */
    private static List<Component> buildObjectiveComponents(ActiveQuest active) {
        List<Component> lines = new ArrayList<>();
        for (int i = 0; i < active.objectives.size(); i++) {
            ActiveQuestObjective objective = active.objectives.get(i);
            lines.add(Component.m_237110_(objectiveKey(objective.type), i + 1, targetName(objective), objective.progress, objective.required));
        }
        return lines;
    }

    /**
     * The registry used for the name follows the objective type; an id that does not resolve is
     * shown as its raw text.
     */
    private static Component targetName(ActiveQuestObjective objective) {
        return switch (objective.type) {
            case COLLECT_ITEM, CRAFT_ITEM, SMELT_ITEM, FISH_ITEM, HAVE_ITEM -> {
                Item item = resolveItem(objective.targetId);
                yield item != null ? item.m_41466_() : Component.m_237113_(objective.targetId);
            }
            case BREAK_BLOCK, PLACE_BLOCK -> {
                ResourceLocation key = ResourceLocation.m_135820_(objective.targetId);
                Block block = key == null ? null : ForgeRegistries.BLOCKS.getValue(key);
                yield block != null ? block.m_49954_() : Component.m_237113_(objective.targetId);
            }
            case KILL_ENTITY, FEED_ENTITY -> {
                ResourceLocation key = ResourceLocation.m_135820_(objective.targetId);
                EntityType<?> entityType = key == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(key);
                yield entityType != null ? entityType.m_20676_() : Component.m_237113_(objective.targetId);
            }
        };
    }

    private static String objectiveKey(QuestObjectiveType type) {
        return switch (type) {
            case COLLECT_ITEM -> "quest.ecocraft.objective.collect";
            case CRAFT_ITEM -> "quest.ecocraft.objective.craft";
            case SMELT_ITEM -> "quest.ecocraft.objective.smelt";
            case FISH_ITEM -> "quest.ecocraft.objective.fish";
            case HAVE_ITEM -> "quest.ecocraft.objective.have";
            case BREAK_BLOCK -> "quest.ecocraft.objective.break";
            case PLACE_BLOCK -> "quest.ecocraft.objective.place";
            case KILL_ENTITY -> "quest.ecocraft.objective.kill";
            case FEED_ENTITY -> "quest.ecocraft.objective.feed";
        };
    }

    /**
     * A profession with no registry key maps to "minecraft:none".
     */
    private static String professionId(VillagerProfession profession) {
        ResourceLocation key = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(profession);
        return key != null ? key.toString() : "minecraft:none";
    }

    /**
     * Checked after each turn-in. Each advancement is granted once every giver of its group has
     * reached its maximum, judged by the highest level stored under any key of that giver.
     */
    private static void checkMasteryAwards(ServerPlayer player) {
        boolean villageDone = QuestPools.villageGivers().stream()
                .allMatch(giver -> getHighestGiverLevel(player, giver) >= maxQuestLevelFor(giver));
        if (villageDone) {
            awardAdvancement(player, "village_flourish");
        }

        boolean raidersDone = QuestPools.raiderGivers().stream()
                .allMatch(giver -> getHighestGiverLevel(player, giver) >= maxQuestLevelFor(giver));
        if (raidersDone) {
            awardAdvancement(player, "helped_raiders");
        }
    }

    /**
     * The wandering trader has 10 levels; every other giver has 100.
     */
    private static int maxQuestLevelFor(String giverId) {
        String canonical = canonicalGiverId(giverId);
        if (canonical.equals("ecocraft:wandering_trader")) {
            return 10;
        }
        return 100;
    }

    private static boolean isRaiderQuestGiverId(String giverId) {
        return QuestPools.raiderGivers().contains(canonicalGiverId(giverId));
    }

    /**
     * The wandering trader and raider givers get fixed, seeded objectives, while village
     * professions get random draws with a recent-quest history.
     */
    private static boolean isScriptedQuestGiver(String giverId) {
        String canonical = canonicalGiverId(giverId);
        return canonical.equals("ecocraft:wandering_trader") || QuestPools.raiderGivers().contains(canonical);
    }

    /**
     * The shuffle is seeded from the giver id and level, so the same level gives the same
     * objectives; a raider id includes the UUID, so individuals differ. The trader asks for level
     * + 1 objectives, all 10 from level 8, and raiders for level / 10 + 1, both limited by the
     * pool size. The i-th trader objective uses min(3 × level + i, 30): level 3 with i = 2 gives
     * 11.
     */
    private static List<ActiveQuestObjective> buildScriptedObjectives(String giverId, int currentLevel) {
        String canonical = canonicalGiverId(giverId);
        List<QuestDefinition> questPool = QuestPools.questsFor(canonical);
        List<ActiveQuestObjective> objectives = new ArrayList<>();
        List<QuestDefinition> sortedPool = new ArrayList<>(questPool);
        Collections.shuffle(sortedPool, new Random((giverId.hashCode() * 31L) + (currentLevel * 17L)));

        int objectiveCount;
        if (canonical.equals("ecocraft:wandering_trader")) {
            objectiveCount = currentLevel >= 8 ? 10 : Math.min(10, currentLevel + 1);
        } else {
            objectiveCount = Math.min(10, (currentLevel / 10) + 1);
        }

        for (int i = 0; i < objectiveCount && i < sortedPool.size(); i++) {
            QuestDefinition definition = sortedPool.get(i);
            int effectiveLevel = canonical.equals("ecocraft:wandering_trader") ? Math.min((currentLevel * 3) + i, 30) : currentLevel;
            objectives.add(new ActiveQuestObjective(definition.type(), definition.targetId(), definition.requiredForLevel(effectiveLevel), 0));
        }

        return objectives;
    }

    /**
     * Cuts the id at the first '@': "minecraft:pillager" with a UUID suffix becomes
     * "minecraft:pillager". An id without '@' is returned unchanged.
     */
    private static String canonicalGiverId(String giverId) {
        int separator = giverId.indexOf('@');
        return separator >= 0 ? giverId.substring(0, separator) : giverId;
    }

    /**
     * Looks up ecocraft:<path> on the server and grants each criterion the player's progress
     * lists, which completes the advancement; an unknown path does nothing.
     */
    private static void awardAdvancement(ServerPlayer player, String path) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(ResourceLocation.fromNamespaceAndPath("ecocraft", path));
        if (advancement == null) {
            return;
        }

        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    /**
     * The giver id used as the key for levels, cooldowns and history, paired with its translated
     * display name.
     */
    private record GiverData(String giverId, Component displayName) {
    }

    /**
     * The reward fixed at acceptance: item id, item count and the emeralds paid on top.
     */
    private record RewardPreview(String itemId, int itemCount, int emeralds) {
    }
}

/*
 * Gives staff XP for kills made by summoned vexes, evoker fangs and primed TNT by bridging hit
 * time to death time through the victim's persistent data. markAbilityHit must run when damage
 * lands: it reads the owner UUID from the summon's own tag and writes three keys (staff item id,
 * owner, level time) onto the victim. awardPendingKillExperience runs at death and consumes those
 * keys whenever all three are present. It pays out only if the hit is at most 40 ticks old and the
 * owner resolves to a ServerPlayer on this server. XP goes to the first matching staff found in
 * the owner's inventory.
 */
package com.main.ecocraft.quest.staff;

import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.item.FangStaffItem;
import com.main.ecocraft.item.RaiderStaffItem;
import com.main.ecocraft.item.TntStaffItem;
import com.main.ecocraft.item.VexStaffItem;
import com.main.ecocraft.quest.QuestDataKeys;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Routes ability-summons (Vex / Fang / TNT staves) through a hit-then-kill
 * bridge so the staff that conjured the entity gets credit for the kill.
 */
public final class StaffAbilityTracker {
    private StaffAbilityTracker() {}

    /**
     * Prefers the direct damage entity (e.g. the summoned vex) over the
     * indirect source entity.
     */
    public static Entity resolveAbilitySourceEntity(Entity directEntity, Entity sourceEntity) {
        // Returns sourceEntity only when no direct entity is given; if both are null the result is
        // null.
        return directEntity != null ? directEntity : sourceEntity;
    }

    /**
     * Stamp the victim with the staff ability's identity at hit time. If the
     * victim later dies, {@link #awardPendingKillExperience} converts this into
     * a real kill credit on the staff that did the killing.
     */
    public static void markAbilityHit(ServerLevel level, LivingEntity target, Entity sourceEntity) {
        Item creditedItem = null;
        UUID ownerId = null;

        // Branches are tried in order, and only a summon carrying its staff's owner tag counts; an
        // untagged vex, fang or TNT leaves creditedItem null.
        if (sourceEntity instanceof Vex vex && vex.getPersistentData().m_128403_(VexStaffItem.OWNER_TAG)) {
            creditedItem = EcoItems.VEX_STAFF.get();
            ownerId = vex.getPersistentData().m_128342_(VexStaffItem.OWNER_TAG);
        } else if (sourceEntity instanceof EvokerFangs fangs && fangs.getPersistentData().m_128403_(FangStaffItem.OWNER_TAG)) {
            creditedItem = EcoItems.FANG_STAFF.get();
            ownerId = fangs.getPersistentData().m_128342_(FangStaffItem.OWNER_TAG);
        } else if (sourceEntity instanceof PrimedTnt primedTnt && primedTnt.getPersistentData().m_128403_(TntStaffItem.OWNER_TAG)) {
            creditedItem = EcoItems.TNT_STAFF.get();
            ownerId = primedTnt.getPersistentData().m_128342_(TntStaffItem.OWNER_TAG);
        }

        // Nothing is written for unmatched sources, so an earlier mark on the target stays in
        // place; a matched hit overwrites it, so the most recent staff hit wins the credit.
        if (creditedItem == null || ownerId == null) return;

        CompoundTag tag = target.getPersistentData();
        tag.m_128359_(QuestDataKeys.STAFF_LAST_HIT_ITEM, ForgeRegistries.ITEMS.getKey(creditedItem).toString());
        tag.m_128362_(QuestDataKeys.STAFF_LAST_HIT_OWNER, ownerId);
        // This stored time is what awardPendingKillExperience compares against its 40-tick window.
        tag.m_128356_(QuestDataKeys.STAFF_LAST_HIT_TIME, level.m_46467_());
    }

    /** Converts a recent ability hit into staff XP at kill time and clears the bridge tags. */
    public static void awardPendingKillExperience(LivingEntity killed) {
        CompoundTag tag = killed.getPersistentData();
        // All three keys must be present; a partial set is left untouched rather than cleared.
        if (!tag.m_128441_(QuestDataKeys.STAFF_LAST_HIT_ITEM)
            || !tag.m_128441_(QuestDataKeys.STAFF_LAST_HIT_OWNER)
            || !tag.m_128441_(QuestDataKeys.STAFF_LAST_HIT_TIME)) {
            return;
        }
        // The owner lookup needs the server level, so the credit is dropped without an award
        // anywhere else.
        if (!(killed.m_9236_() instanceof ServerLevel serverLevel)) {
            clearPendingKillCredit(killed);
            return;
        }

        long markedAt = tag.m_128454_(QuestDataKeys.STAFF_LAST_HIT_TIME);
        // Window example: marked at 1000 with death at 1040 gives 40 and still pays; death at 1041
        // gives 41, and the tags are cleared with no award.
        if (serverLevel.m_46467_() - markedAt > 40) {
            clearPendingKillCredit(killed);
            return;
        }

        // Pull the staff identity + owner out before clearing, then award.
        ResourceLocation itemKey = ResourceLocation.m_135820_(tag.m_128461_(QuestDataKeys.STAFF_LAST_HIT_ITEM));
        Item item = itemKey == null ? null : ForgeRegistries.ITEMS.getValue(itemKey);
        ServerPlayer owner = serverLevel.m_7654_().m_6846_().m_11259_(tag.m_128342_(QuestDataKeys.STAFF_LAST_HIT_OWNER));
        // Clearing before the null checks means an unknown item id or an unresolved owner still
        // consumes the credit, so it cannot pay out on a later death check.
        clearPendingKillCredit(killed);
        if (item == null || owner == null) return;

        // Base XP per summon type is vex 5, fang 4 and TNT 6; any other item maps to 0, and the
        // next line stops the award.
        int baseAmount = item == EcoItems.VEX_STAFF.get() ? 5
            : item == EcoItems.FANG_STAFF.get() ? 4
            : item == EcoItems.TNT_STAFF.get() ? 6
            : 0;
        if (baseAmount <= 0) return;
        awardAbilityStaffExperience(owner, item, killed, baseAmount);
    }

    /** Lets a held raider staff cast directly at a living entity the player interacts with. */
    public static boolean handleStaffEntityUse(ServerPlayer player, Entity target, InteractionHand hand) {
        // Returns false unless the hand holds a RaiderStaffItem and the target is living;
        // otherwise it reports the cast's result as a boolean.
        ItemStack held = player.m_21120_(hand);
        if (held.m_41720_() instanceof RaiderStaffItem staff && target instanceof LivingEntity livingTarget) {
            return staff.castAtLiving(player, held, livingTarget).m_19077_();
        }
        return false;
    }

    private static void clearPendingKillCredit(LivingEntity entity) {
        CompoundTag tag = entity.getPersistentData();
        tag.m_128473_(QuestDataKeys.STAFF_LAST_HIT_ITEM);
        tag.m_128473_(QuestDataKeys.STAFF_LAST_HIT_OWNER);
        tag.m_128473_(QuestDataKeys.STAFF_LAST_HIT_TIME);
    }

    private static void awardAbilityStaffExperience(ServerPlayer player, Item staffItem, LivingEntity killed, int baseAmount) {
        // Only the first matching staff stack gets the XP; if the owner no longer carries that
        // staff, the kill awards nothing.
        ItemStack staffStack = findFirstStaffStack(player, staffItem);
        if (staffStack.m_41619_()) return;
        // Phase is read before and after so the message fires only when this XP crosses into a
        // higher phase.
        int beforePhase = RaiderStaffItem.getStaffPhase(staffStack);
        int gainedXp = baseAmount;
        // Victim bonuses stack on the base: a fang staff killing an iron golem gives 4 + 8 = 12,
        // and a vex killing a villager gives 5 + 5 = 10.
        if (killed instanceof IronGolem) {
            gainedXp += 8;
        } else if (killed instanceof Villager) {
            gainedXp += 5;
        }
        RaiderStaffItem.addStaffXp(staffStack, gainedXp);
        int afterPhase = RaiderStaffItem.getStaffPhase(staffStack);
        if (afterPhase > beforePhase) {
            player.m_213846_(Component.m_237110_("message.ecocraft.staff.phase_up", staffStack.m_41786_(), afterPhase));
        }
    }

    private static ItemStack findFirstStaffStack(ServerPlayer player, Item item) {
        // Searches the main inventory list first and then the second list, so a main-inventory
        // staff takes priority.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) return stack;
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(item)) return stack;
        }
        // Shared constant stack that the caller's emptiness check treats as not found.
        return ItemStack.f_41583_;
    }
}

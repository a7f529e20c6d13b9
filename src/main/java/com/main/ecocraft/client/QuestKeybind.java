/*
 * Registers five client key bindings and, on each client tick, turns their presses into packets
 * for the server while keeping the quest prompt in QuestClientState in step with what the player
 * is aiming at. The outer class registers keys on the mod event bus, and the nested Runtime class
 * handles ticks on the game event bus. updatePrompt and getLookedQuestGiverId both use
 * isQuestGiver and the same 6.0F check, so the prompt shown and the entity id sent with a quest
 * request follow the same rules. The staff keys send an ability packet only when the held staff's
 * type and phase allow that ability.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.item.RaiderStaffItem;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.QuestRefuseC2SPacket;
import com.main.ecocraft.network.packet.QuestRequestC2SPacket;
import com.main.ecocraft.network.packet.StaffAbilityC2SPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ecocraft", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class QuestKeybind {

    /**
     * Each string is a translation key under the shared ecocraft category. The same static
     * instance is registered in onRegisterKeys and polled in onClientTick, so a new key has to be
     * added in both places.
     */
    private static final KeyMapping QUEST_KEY = new KeyMapping(
            "key.ecocraft.quest",
            90, // Z
            "key.categories.ecocraft"
    );

    private static final KeyMapping QUEST_REFUSE_KEY = new KeyMapping(
            "key.ecocraft.quest_refuse",
            88, // X
            "key.categories.ecocraft"
    );

    /**
     * Sends PRIMARY for a TNT or fang staff at phase 2 or higher, or for a vex staff at any phase.
     */
    private static final KeyMapping STAFF_ALT_KEY = new KeyMapping(
            "key.ecocraft.staff_alt",
            82, // R
            "key.categories.ecocraft"
    );

    /**
     * Sends SECONDARY for a TNT or fang staff at phase 3 or higher, or for a vex staff at phase 2
     * or higher.
     */
    private static final KeyMapping STAFF_SUPER_KEY = new KeyMapping(
            "key.ecocraft.staff_super",
            89, // Y
            "key.categories.ecocraft"
    );

    /**
     * Sends TERTIARY only for a vex staff at phase 3 or higher.
     */
    private static final KeyMapping STAFF_ULTIMATE_KEY = new KeyMapping(
            "key.ecocraft.staff_ultimate",
            85, // U
            "key.categories.ecocraft"
    );

    private QuestKeybind() {
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(QUEST_KEY);
        event.register(QUEST_REFUSE_KEY);
        event.register(STAFF_ALT_KEY);
        event.register(STAFF_SUPER_KEY);
        event.register(STAFF_ULTIMATE_KEY);
    }

    /**
     * This annotation has no bus argument, so the class listens on the game event bus for tick
     * events, while the outer class uses the mod bus for registration.
     */
    @Mod.EventBusSubscriber(modid = "ecocraft", value = Dist.CLIENT)
    public static final class Runtime {
        private Runtime() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Work is done only in the END phase, so each tick sends at most one round of packets
            // rather than one per phase.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            LocalPlayer player = minecraft.f_91074_;
            // With no player or level there is nothing to aim at, so the prompt is cleared to stop
            // a stale one being drawn, and no keys are handled.
            if (player == null || minecraft.f_91073_ == null) {
                QuestClientState.clearPrompt();
                return;
            }

            updatePrompt(minecraft);

            // Each loop repeats while the mapping's call returns true, sending one packet per
            // pass. getLookedQuestGiverId returns -1 when no valid giver is aimed at, and that
            // value is sent as it is.
            while (QUEST_KEY.m_90859_()) {
                EcoNetwork.CHANNEL.sendToServer(new QuestRequestC2SPacket(getLookedQuestGiverId(minecraft)));
            }

            while (QUEST_REFUSE_KEY.m_90859_()) {
                EcoNetwork.CHANNEL.sendToServer(new QuestRefuseC2SPacket());
            }

            while (STAFF_ALT_KEY.m_90859_()) {
                // The held stack is read again on each pass, so the staff type and phase are
                // checked at the moment the packet is sent.
                ItemStack held = player.m_21205_();
                // For example, a TNT staff at phase 1 sends nothing, and at phase 2 it sends
                // PRIMARY.
                if ((held.m_150930_(EcoItems.TNT_STAFF.get()) || held.m_150930_(EcoItems.FANG_STAFF.get())) && RaiderStaffItem.getStaffPhase(held) >= 2) {
                    EcoNetwork.CHANNEL.sendToServer(new StaffAbilityC2SPacket(StaffAbilityC2SPacket.PRIMARY));
                } else if (held.m_150930_(EcoItems.VEX_STAFF.get())) {
                    EcoNetwork.CHANNEL.sendToServer(new StaffAbilityC2SPacket(StaffAbilityC2SPacket.PRIMARY));
                }
            }

            while (STAFF_SUPER_KEY.m_90859_()) {
                ItemStack held = player.m_21205_();
                // For example, a vex staff at phase 2 sends SECONDARY, while a TNT staff at phase
                // 2 sends nothing.
                if (held.m_150930_(EcoItems.TNT_STAFF.get()) && RaiderStaffItem.getStaffPhase(held) >= 3) {
                    EcoNetwork.CHANNEL.sendToServer(new StaffAbilityC2SPacket(StaffAbilityC2SPacket.SECONDARY));
                } else if (held.m_150930_(EcoItems.FANG_STAFF.get()) && RaiderStaffItem.getStaffPhase(held) >= 3) {
                    EcoNetwork.CHANNEL.sendToServer(new StaffAbilityC2SPacket(StaffAbilityC2SPacket.SECONDARY));
                } else if (held.m_150930_(EcoItems.VEX_STAFF.get()) && RaiderStaffItem.getStaffPhase(held) >= 2) {
                    EcoNetwork.CHANNEL.sendToServer(new StaffAbilityC2SPacket(StaffAbilityC2SPacket.SECONDARY));
                }
            }

            while (STAFF_ULTIMATE_KEY.m_90859_()) {
                ItemStack held = player.m_21205_();
                if (held.m_150930_(EcoItems.VEX_STAFF.get()) && RaiderStaffItem.getStaffPhase(held) >= 3) {
                    EcoNetwork.CHANNEL.sendToServer(new StaffAbilityC2SPacket(StaffAbilityC2SPacket.TERTIARY));
                }
            }
        }

        /**
         * The prompt is cleared unless the hit result is an entity that is a quest giver and
         * passes the 6.0F check. Otherwise the prompt gets the "check" text if a quest is held, or
         * the "take" text if not, with the giver's name as its argument.
         */
        private static void updatePrompt(Minecraft minecraft) {
            if (!(minecraft.f_91077_ instanceof EntityHitResult entityHitResult)) {
                QuestClientState.clearPrompt();
                return;
            }

            Entity entity = entityHitResult.m_82443_();
            if (!isQuestGiver(entity)) {
                QuestClientState.clearPrompt();
                return;
            }

            // This must stay the same as the check in getLookedQuestGiverId; if only one changes,
            // the prompt and the id sent to the server will disagree.
            if (minecraft.f_91074_ == null || minecraft.f_91074_.m_20270_(entity) > 6.0F) {
                QuestClientState.clearPrompt();
                return;
            }

            Component giverName = getQuestGiverName(entity);
            if (QuestClientState.hasQuest) {
                QuestClientState.prompt = Component.m_237110_("prompt.ecocraft.quest_check", giverName);
            } else {
                QuestClientState.prompt = Component.m_237110_("prompt.ecocraft.quest_take", giverName);
            }
        }

        /**
         * Runs the same checks as updatePrompt. It returns -1 when there is no level, no entity
         * hit, no giver or no pass of the 6.0F check, and otherwise the entity's id.
         */
        private static int getLookedQuestGiverId(Minecraft minecraft) {
            ClientLevel level = minecraft.f_91073_;
            if (level == null || !(minecraft.f_91077_ instanceof EntityHitResult entityHitResult)) {
                return -1;
            }

            Entity entity = entityHitResult.m_82443_();
            if (!isQuestGiver(entity)) {
                return -1;
            }

            if (minecraft.f_91074_ == null || minecraft.f_91074_.m_20270_(entity) > 6.0F) {
                return -1;
            }

            return entity.m_19879_();
        }

        /**
         * Once the player carries the raider join items or is a raider candidate or trusted,
         * villagers and wandering traders stop counting as givers. Pillagers, vindicators, witches
         * and evokers remain givers in every case.
         */
        private static boolean isQuestGiver(Entity entity) {
            Minecraft minecraft = Minecraft.m_91087_();
            LocalPlayer player = minecraft.f_91074_;

            if (player != null && (carryingRaiderJoinItems(player) || RaiderClientState.candidate || RaiderClientState.trusted)
                    && (entity instanceof Villager || entity instanceof WanderingTrader)) {
                return false;
            }

            if (entity instanceof Villager villager) {
                VillagerProfession profession = villager.m_7141_().m_35571_();
                // A villager with either of these two professions is not a giver; every other
                // profession is.
                return profession != VillagerProfession.f_35585_ && profession != VillagerProfession.f_35596_;
            }
            return entity instanceof WanderingTrader
                    || entity instanceof Pillager
                    || entity instanceof Vindicator
                    || entity instanceof Witch
                    || entity instanceof Evoker;
        }

        /**
         * Builds the key giver.ecocraft.<path>. For a villager, path is the profession's string
         * with "minecraft:" removed, so a profession printing as minecraft:farmer gives
         * giver.ecocraft.farmer, while a profession from another namespace keeps its prefix. For
         * other mobs, path is the entity type's path string.
         */
        private static Component getQuestGiverName(Entity entity) {
            if (entity instanceof Villager villager) {
                String path = villager.m_7141_().m_35571_().toString().replace("minecraft:", "");
                return Component.m_237115_("giver.ecocraft." + path);
            }

            if (entity instanceof WanderingTrader) {
                return Component.m_237115_("giver.ecocraft.wandering_trader");
            }

            EntityType<?> type = entity.m_6095_();
            String path = type.m_147048_();
            return Component.m_237115_("giver.ecocraft." + path);
        }

        /**
         * Returns true only when the inventory list f_35974_ holds both a raider weapon and the
         * goat-horn item. The weapon is either the Items.f_42717_ item or any AxeItem.
         */
        private static boolean carryingRaiderJoinItems(LocalPlayer player) {
            boolean hasRaiderWeapon = player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(Items.f_42717_));
            if (!hasRaiderWeapon) {
                // The axe scan runs only when the first check fails, and it stops at the first axe
                // it finds.
                for (ItemStack stack : player.m_150109_().f_35974_) {
                    if (stack.m_41720_() instanceof AxeItem) {
                        hasRaiderWeapon = true;
                        break;
                    }
                }
            }
            boolean hasGoatHorn = player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(Items.f_220219_));
            return hasRaiderWeapon && hasGoatHorn;
        }
    }
}

/*
 * Drives the village quest feature end to end through the test game: it presses the quest and
 * refuse keys at spawned villagers and traders, posts Forge events, ticks the world, and then
 * checks the quest saved in the player's persistent data, the chat lines and the HUD lines. The
 * helpers read and write the active quest as NBT under QuestDataKeys.ACTIVE_QUEST. That lets a
 * test seed a quest with chosen objectives and progress before acting, and inspect it afterward.
 * Player levels are kept per giver id in a separate LEVELS compound, which setLevel edits to reach
 * mastery or higher objective counts. Refusal cooldowns and recently given quests are also kept in
 * persistent data and are checked through chat text and LAST_QUESTS.
 */
package com.main.ecocraft;

import static com.main.ecocraft.quest.QuestObjectiveType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.client.QuestClientState;
import com.main.ecocraft.client.RaiderClientState;
import com.main.ecocraft.quest.ActiveQuest;
import com.main.ecocraft.quest.ActiveQuestObjective;
import com.main.ecocraft.quest.QuestDataKeys;
import com.main.ecocraft.quest.QuestDefinition;
import com.main.ecocraft.quest.QuestObjectiveType;
import com.main.ecocraft.quest.QuestPools;
import com.main.ecocraft.quest.QuestRewardDefinition;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class VillageQuestTest extends GameTest {
    /**
     * Key names passed to press: the first takes, checks or turns in a quest, and the second
     * refuses one, as the chat and HUD text asserted below show.
     */
    private static final String Z = "key.ecocraft.quest", X = "key.ecocraft.quest_refuse";
    /**
     * Chat line that every holder of a quest gets when that quest's giver dies.
     */
    private static final String LOST = "Your quest giver is gone: the quest is lost.";

    private static ResourceLocation mc(String path) {
        return new ResourceLocation("minecraft", path);
    }

    private static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(mc(path));
    }

    private static BlockState block(String path) {
        return ForgeRegistries.BLOCKS.getValue(mc(path)).m_49966_();
    }

    /**
     * Prefixes the target with "minecraft:", so "wheat" becomes "minecraft:wheat"; required and
     * progress are passed as given, so a test can start a task already partly or fully done.
     */
    private static ActiveQuestObjective task(QuestObjectiveType type, String target, int required, int progress) {
        return new ActiveQuestObjective(type, "minecraft:" + target, required, progress);
    }

    /**
     * Fixes the reward to the 3 bread and 2 emeralds that the turn-in test expects; a null giver
     * leaves the quest unbound until the next press at a farmer binds it.
     */
    private static ActiveQuest farmerQuest(UUID giver, int level, ActiveQuestObjective... tasks) {
        return new ActiveQuest("minecraft:farmer", giver, level, 100, 2, "minecraft:bread", 3, List.of(tasks));
    }

    /**
     * Returns null when no active quest is stored, which is what tests assert after a turn-in, a
     * refusal or the giver's death.
     */
    private static ActiveQuest quest(ServerPlayer holder) {
        CompoundTag data = holder.getPersistentData();
        return data.m_128441_(QuestDataKeys.ACTIVE_QUEST) ? ActiveQuest.load(data.m_128469_(QuestDataKeys.ACTIVE_QUEST)) : null;
    }

    /**
     * Overwrites any quest the holder already has; used both to seed a quest and to copy one
     * player's quest to another.
     */
    private static void hold(ServerPlayer holder, ActiveQuest quest) {
        holder.getPersistentData().m_128365_(QuestDataKeys.ACTIVE_QUEST, quest.save());
    }

    /**
     * The compound is put back after the change, so the edit ends up in the player's data whether
     * or not LEVELS existed before.
     */
    private void setLevel(String giver, int value) {
        CompoundTag levels = player.getPersistentData().m_128469_(QuestDataKeys.LEVELS);
        levels.m_128405_(giver, value);
        player.getPersistentData().m_128365_(QuestDataKeys.LEVELS, levels);
    }

    /**
     * Sums stack sizes over every inventory slot holding the item, so split stacks add up: 4 and 2
     * wheat count as 6.
     */
    private int count(String path) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item(path))).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * Points the client's hit result at the entity and ticks once so the HUD is rebuilt, then
     * keeps only prompt lines starting with "Z:"; an empty list means no prompt was shown.
     */
    private List<String> lookAt(Entity entity) {
        mc.f_91077_ = new EntityHitResult(entity);
        tick(1);
        return hud().stream().filter(line -> line.startsWith("Z:")).toList();
    }

    /**
     * Joins type and target so the same target under two objective types stays distinct when two
     * quests are compared for overlap.
     */
    private static List<String> targets(ActiveQuest quest) {
        return quest.objectives.stream().map(o -> o.type + o.targetId).toList();
    }

    private static void post(net.minecraftforge.eventbus.api.Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    @Test
    void q1TakeShowsPromptThenKeepsQuestAndShowsPanel() {
        // With nothing targeted, the key only tells the player to look at a giver and stores no
        // quest.
        press(Z, null);
        assertEquals("Look at a quest giver to ask for a quest.", lastChat());
        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        assertEquals(List.of("Z: take a quest from Farmer"), lookAt(farmer));

        press(Z, farmer);
        ActiveQuest quest = quest(player);
        assertEquals("minecraft:farmer", quest.giverId);
        assertEquals(farmer.m_20148_(), quest.giverEntityUuid);
        assertEquals(1, quest.objectives.size());
        // Skips the first chat line, which is the look-at-a-giver message from the earlier press.
        List<String> chat = player.chat().stream().skip(1).map(c -> c.getString()).toList();
        assertEquals("Farmer gives you a quest (level 1 of 100).", chat.get(0));
        // The reward item, its count and the 1 or 2 emeralds vary, so the line is checked by
        // pattern rather than by exact text.
        assertTrue(chat.get(1).matches("Reward: \\d+ x [A-Z].* and [12] emeralds"), chat.get(1));
        List<String> hud = hud();
        assertEquals("Farmer quest (level 1 of 100)", hud.get(0));
        assertTrue(hud.get(1).matches("1\\. [A-Z][a-z]+ [A-Z].*: 0/" + quest.objectives.get(0).required), hud.get(1));
        // After the header and the one objective line, the HUD shows the reward line from chat,
        // the refuse hint and the acceptance notice.
        assertEquals(List.of(chat.get(1), "X: refuse the quest", "Quest accepted"), hud.subList(2, 5));
    }

    @Test
    void q2ProgressFromInventoryAndEventsIsCappedThenAsksToReturn() {
        // An unbound level 0 quest with nine objective types, each needing 2, so one run checks
        // every kind of progress.
        hold(player, farmerQuest(null, 0, task(COLLECT_ITEM, "wheat", 2, 0), task(HAVE_ITEM, "emerald", 2, 0),
                task(BREAK_BLOCK, "hay_block", 2, 0), task(KILL_ENTITY, "zombie", 2, 0), task(CRAFT_ITEM, "bread", 2, 0),
                task(SMELT_ITEM, "glass", 2, 0), task(PLACE_BLOCK, "pumpkin", 2, 0), task(FISH_ITEM, "cod", 2, 0),
                task(FEED_ENTITY, "llama", 2, 0)));
        // Wheat goes in the main hand and emeralds in the inventory: collect and have objectives
        // are counted from held items, not from events.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("wheat"), 5));
        player.m_36356_(new ItemStack(item("emerald"), 3));
        // Ticks to one tick short of the next multiple of 20 in game time; at time 5 it ticks 14
        // to reach 19. Progress still at 0 shows the inventory is not scanned before that
        // boundary, and the single tick after reaches time 20.
        tick(19 - (int) (level.m_46467_() % 20));
        assertEquals(0, quest(player).objectives.get(0).progress);
        tick(1);
        Llama llama = spawn(EntityType.LLAMA, 2.0D, 64.0D, 2.0D);
        BlockPos pos = new BlockPos(1, 64, 1);
        // Each event is posted three times while only 2 are required, so the next check proves
        // progress stops at the required count.
        for (int i = 0; i < 3; i++) {
            post(new BlockEvent.BreakEvent(level, pos, block("hay_block"), player));
            spawn(EntityType.ZOMBIE, 3.0D, 64.0D, 3.0D).hurt(DamageSource.attack(player), 100.0F);
            post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(item("bread"), 1)));
            post(new PlayerEvent.ItemSmeltedEvent(player, new ItemStack(item("glass"), 1)));
            post(new BlockEvent.EntityPlaceEvent(level, pos, block("pumpkin"), player));
            // A catch holding cod and salmon should add one to the cod objective only.
            post(new ItemFishedEvent(player, List.of(new ItemStack(item("cod"), 1), new ItemStack(item("salmon"), 1))));
            post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, llama));
        }
        // Every objective sits at exactly 2, including wheat (5 held) and emeralds (3 held), so
        // inventory counts are capped as well.
        assertTrue(quest(player).objectives.stream().allMatch(o -> o.progress == 2));
        List<String> hud = hud();
        assertEquals(List.of("1. Collect Wheat: 2/2", "2. Have Emerald: 2/2", "3. Break Hay Bale: 2/2", "4. Kill Zombie: 2/2",
                "5. Craft Bread: 2/2", "6. Smelt Glass: 2/2", "7. Place Pumpkin: 2/2", "8. Fish Raw Cod: 2/2", "9. Feed Llama: 2/2"),
                hud.subList(1, 10));
        assertEquals("Quest done: return to the giver", hud.get(12));
    }

    @Test
    void q3TurnInTakesItemsGivesRewardAndRaisesLevel() {
        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        // A level 4 quest bound to this farmer that needs 4 wheat; the first press fails because
        // none is held.
        hold(player, farmerQuest(farmer.m_20148_(), 4, task(COLLECT_ITEM, "wheat", 4, 0)));
        press(Z, farmer);
        assertEquals("Your quest is not done yet.", lastChat());

        player.m_36356_(new ItemStack(item("wheat"), 6));
        // Twenty ticks always cross a scan boundary, so the held wheat is counted before the
        // turn-in.
        tick(20);
        press(Z, farmer);
        // Turn-in takes only the 4 required wheat (6 − 4 = 2) and gives the fixed 3 bread and 2
        // emeralds.
        assertEquals(List.of(2, 3, 2), List.of(count("wheat"), count("bread"), count("emerald")));
        // No level was set, so the stored 5 comes from the quest's own level 4 plus one.
        assertEquals(5, player.getPersistentData().m_128469_(QuestDataKeys.LEVELS).m_128451_("minecraft:farmer"));
        assertNull(quest(player));
        assertTrue(chat().endsWith("Quest for Farmer done: level 5 of 100.\nReward: 3 x Bread and 2 emeralds"), chat());
        assertEquals(List.of("Quest turned in"), hud());
    }

    @Test
    void q4RefuseDropsQuestThenGiverWaitsAndNoQuestIsSaid() {
        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        press(Z, farmer);
        press(X, farmer);
        assertNull(quest(player));
        assertFalse(QuestClientState.hasQuest);
        assertEquals("You refused the quest.", lastChat());
        press(Z, farmer);
        // Refusing starts a wait for this giver, so asking again at once gives no quest.
        assertEquals("This giver has nothing for you for 44 more seconds.", lastChat());
        assertNull(quest(player));
        // Refusing with no active quest only reports that there is none.
        press(X, null);
        assertEquals(List.of("You have no active quest."), hud());
    }

    @Test
    void q5OneQuestAtATime() {
        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        press(Z, farmer);
        // A second giver is turned away while the farmer quest is active, and the held quest is
        // unchanged.
        press(Z, villager(VillagerProfession.FISHERMAN, 0.5D, 2.5D));
        assertEquals("Finish the current quest before taking another.", lastChat());
        assertEquals("minecraft:farmer", quest(player).giverId);
        assertEquals("Finish your current quest first", hud().get(4));
    }

    @Test
    void q6GiverDeathTakesTheQuestFromEveryHolder() {
        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        press(Z, farmer);
        // The second player gets a copy of the same quest, giver UUID included, so both are bound
        // to this farmer.
        ServerPlayer other = server.addPlayer(4.5D, 64.0D, 0.5D);
        hold(other, quest(player));
        // Killing the farmer must clear the quest from every player whose quest names it, not only
        // from the one who took it.
        farmer.hurt(DamageSource.attack(player), 100.0F);
        for (ServerPlayer holder : List.of(player, other)) {
            assertNull(quest(holder));
            assertEquals(LOST, holder.chat().get(holder.chat().size() - 1).getString());
        }
        assertEquals(List.of(LOST), hud());
    }

    @Test
    void q7LoginAndRespawnSyncAgainAndCloneKeepsData() {
        press(Z, villager(VillagerProfession.FARMER, 2.5D, 0.5D));
        // The raider candidate flag is set directly so the login sync can be checked for both
        // client states at once.
        player.getPersistentData().m_128379_(QuestDataKeys.RAIDER_CANDIDATE, true);
        // The client flag is reset first, so a true value afterwards proves the login event sent
        // it again.
        QuestClientState.hasQuest = false;
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(QuestClientState.hasQuest);
        assertTrue(RaiderClientState.candidate);

        QuestClientState.hasQuest = false;
        RaiderClientState.candidate = false;
        // Respawning must keep the persistent data unchanged and sync the quest and raider state
        // back to the HUD.
        ServerPlayer respawned = mc.respawnPlayer();
        assertEquals(player.getPersistentData(), respawned.getPersistentData());
        List<String> hud = hud();
        assertEquals("Farmer quest (level 1 of 100)", hud.get(0));
        assertTrue(hud.contains("Raider candidate"));
    }

    /** Does each objective as a player would: gathers the items, breaks, crafts and kills through the game's events. */
    private void doObjectives(ActiveQuest quest) {
        for (ActiveQuestObjective objective : quest.objectives) {
            // Only the path is kept because the item, block and mc helpers add the "minecraft:"
            // namespace themselves.
            String path = ResourceLocation.m_135820_(objective.targetId).getPath();
            for (int i = 0; i < objective.required; i++) {
                // One item or event per required unit; any other objective type throws, so the
                // test fails if a pool offers a type this method cannot complete.
                switch (objective.type) {
                    // Collected items are only counted on the next 20-tick scan, which is why the
                    // caller ticks 20 before turning in.
                    case COLLECT_ITEM -> player.m_36356_(new ItemStack(item(path)));
                    case BREAK_BLOCK -> post(new BlockEvent.BreakEvent(level, new BlockPos(1, 64, 1), block(path), player));
                    case CRAFT_ITEM -> post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(item(path))));
                    case KILL_ENTITY -> ((LivingEntity) spawn(ForgeRegistries.ENTITY_TYPES.getValue(mc(path)), 3.0D, 64.0D, 3.0D)).hurt(DamageSource.attack(player), 100.0F);
                    default -> throw new AssertionError(objective.type + objective.targetId);
                }
            }
        }
    }

    @Test
    void q8MasteredGiversSaySoInsteadOfGivingQuests() {
        // Each profession starts at level 99, one turn-in below the 100 shown as the maximum.
        for (VillagerProfession profession : List.of(VillagerProfession.CARTOGRAPHER, VillagerProfession.LEATHERWORKER)) {
            setLevel("minecraft:" + profession, 99);
            Villager giver = villager(profession, 2.5D, 0.5D);
            press(Z, giver);
            // At level 99 these givers hand out quests with 10 objectives.
            assertEquals(10, quest(player).objectives.size());
            doObjectives(quest(player));
            tick(20);
            // The turn-in raises the level to 100 and clears the quest, so the press after it must
            // report mastery instead of a new quest.
            press(Z, giver);
            assertNull(quest(player));
            press(Z, giver);
            assertTrue(lastChat().endsWith("has nothing left to teach you."), lastChat());
            giver.m_146870_();
        }
        setLevel("minecraft:farmer", 100);
        // The wandering trader is kept under the "ecocraft" namespace, and level 10 is enough for
        // it to report mastery.
        setLevel("ecocraft:wandering_trader", 10);
        press(Z, villager(VillagerProfession.FARMER, 2.5D, 0.5D));
        assertEquals("Farmer has nothing left to teach you.", lastChat());
        assertEquals(List.of("Farmer: mastered"), hud());
        press(Z, spawn(EntityType.WANDERING_TRADER, 0.5D, 64.0D, 2.5D));
        assertEquals("Wandering Trader has nothing left to teach you.", lastChat());
        assertNull(quest(player));
    }

    @Test
    void promptOnlyForWorkingGiversWithinSixBlocks() {
        // A villager with this profession, held as nitwit, gets neither a prompt nor a quest.
        Villager nitwit = villager(VillagerProfession.f_35596_, 2.5D, 0.5D);
        assertEquals(List.of(), lookAt(nitwit));
        // A farmer further out, at x 7.5, gets no prompt either.
        assertEquals(List.of(), lookAt(villager(VillagerProfession.FARMER, 7.5D, 0.5D)));
        press(Z, nitwit);
        assertEquals("Look at a quest giver to ask for a quest.", lastChat());
        WanderingTrader trader = spawn(EntityType.WANDERING_TRADER, 0.5D, 64.0D, 6.5D);
        assertEquals(List.of("Z: take a quest from Wandering Trader"), lookAt(trader));
        press(Z, trader);
        // Once a quest from the trader is held, the prompt changes from take to check.
        assertEquals(List.of("Z: check the quest for Wandering Trader"), lookAt(trader));
    }

    @Test
    void objectiveCountsAndRewardsFollowGiverAndLevel() {
        QuestDefinition wheat = QuestPools.questsFor("minecraft:farmer").get(0);
        // The required count grows with level: 18 at level 0, 22 at level 25 and 64 at level 1000.
        assertEquals(List.of(18, 22, 64), Stream.of(0, 25, 1000).map(wheat::requiredForLevel).toList());

        setLevel("minecraft:fisherman", 25);
        press(Z, villager(VillagerProfession.FISHERMAN, 2.5D, 0.5D));
        ActiveQuest fisher = quest(player);
        // A fisherman quest at level 25 has 3 objectives.
        assertEquals(3, fisher.objectives.size());
        assertTrue(fisher.rewardEmeralds == 2 || fisher.rewardEmeralds == 3);
        QuestRewardDefinition reward = QuestPools.rewardsFor("minecraft:fisherman").stream()
                .filter(r -> r.itemId().equals(fisher.rewardItemId)).findFirst().orElseThrow();
        // One bonus item per bonusEveryLevels levels, by integer division: with a step of 10,
        // level 25 adds 2 to both ends of the count range.
        int bonus = 25 / reward.bonusEveryLevels();
        assertTrue(fisher.rewardItemCount >= reward.minCount() + bonus && fisher.rewardItemCount <= reward.maxCount() + bonus);
        // Refusing frees the quest slot, so the trader below can give a quest.
        press(X, null);

        setLevel("ecocraft:wandering_trader", 9);
        press(Z, spawn(EntityType.WANDERING_TRADER, 0.5D, 64.0D, 2.5D));
        ActiveQuest trader = quest(player);
        assertEquals(10, trader.objectives.size());
        // At level 9 the trader's reward is fixed: 2 name tags and 12 emeralds.
        assertEquals(List.of("minecraft:name_tag", 2, 12), List.of(trader.rewardItemId, trader.rewardItemCount, trader.rewardEmeralds));
        assertEquals("Reward: 2 x Name Tag and 12 emeralds", lastChat());
    }

    @Test
    void refusalCooldownEndsAndRecentQuestsAreNotRepeated() {
        // Level 40 gives farmer quests of 5 objectives.
        setLevel("minecraft:farmer", 40);
        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        press(Z, farmer);
        List<String> first = targets(quest(player));
        assertEquals(5, first.size());
        press(X, farmer);
        // After 898 ticks the wait is not quite over, so the next press still reports 1 second
        // left and the press after it gives a quest.
        tick(898);
        press(Z, farmer);
        assertEquals("This giver has nothing for you for 1 more seconds.", lastChat());
        press(Z, farmer);
        List<String> second = targets(quest(player));
        assertEquals(5, second.size());
        // The new quest shares no type and target pair with the refused one.
        assertTrue(Collections.disjoint(first, second), first + " " + second);
        String recent = player.getPersistentData().m_128469_(QuestDataKeys.LAST_QUESTS).m_128461_("minecraft:farmer");
        // Recent quests per giver are stored as one "|"-joined string, which holds 8 entries after
        // these two quests.
        assertEquals(8, recent.split("\\|").length);
    }

    @Test
    void questSavesAndLoadsAndAnUnboundQuestBindsToItsGiver() {
        // Partial progress (3 of 4) and full progress (2 of 2) must both survive a save and load.
        ActiveQuest quest = farmerQuest(null, 7, task(KILL_ENTITY, "zombie", 4, 3), task(PLACE_BLOCK, "pumpkin", 2, 2));
        ActiveQuest loaded = ActiveQuest.load(quest.save());
        // The saved tags are compared, so every field written by save must be read back by load.
        assertEquals(quest.save(), loaded.save());
        assertNull(loaded.giverEntityUuid);
        assertEquals(List.of(3, 2), loaded.objectives.stream().map(o -> o.progress).toList());

        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        hold(player, quest);
        // Pressing at a farmer binds the unbound farmer quest to that villager's UUID.
        press(Z, farmer);
        assertEquals(farmer.m_20148_(), quest(player).giverEntityUuid);
    }

    @Test
    void turnInDropsWhatDoesNotFitAndMasteryAwardsVillageFlourish() {
        // Every other giver is set to its maximum (ecocraft givers to 10, the rest to 100), and
        // the farmer is set to 99, so this turn-in masters the last giver.
        for (String giver : QuestPools.villageGivers()) setLevel(giver, giver.startsWith("ecocraft") ? 10 : 100);
        setLevel("minecraft:farmer", 99);
        Villager farmer = villager(VillagerProfession.FARMER, 2.5D, 0.5D);
        // The single objective is already complete, so the press turns the quest in at once.
        hold(player, farmerQuest(farmer.m_20148_(), 99, task(BREAK_BLOCK, "hay_block", 1, 1)));
        // All 36 slots are full: slot 0 holds 63 bread and the others hold 64 or more dirt, so of
        // the 3 bread only 1 fits (63 to 64) and the emeralds have no room.
        for (int slot = 0; slot < 36; slot++) player.m_150109_().f_35974_.set(slot, new ItemStack(item(slot == 0 ? "bread" : "dirt"), 63 + slot));
        press(Z, farmer);
        assertEquals(64, count("bread"));
        List<String> dropped = level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(2.0D)).stream()
                .map(e -> e.m_32055_().m_41613_() + " " + ForgeRegistries.ITEMS.getKey(e.m_32055_().m_41720_())).toList();
        // The 2 bread that did not fit and both emeralds are dropped as item entities near the
        // player.
        assertEquals(List.of("2 minecraft:bread", "2 minecraft:emerald"), dropped);
        // Mastering every giver grants village_flourish but not helped_raiders.
        for (String path : List.of("village_flourish", "helped_raiders")) {
            boolean done = player.m_8960_().m_135996_(server.m_129889_().m_136041_(
                    ResourceLocation.fromNamespaceAndPath("ecocraft", path))).isDone();
            assertEquals(path.equals("village_flourish"), done, path);
        }
    }
}

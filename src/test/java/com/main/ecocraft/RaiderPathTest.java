/*
 * Walks the raider path from end to end: carrying the join items, becoming a candidate, winning or
 * losing raids, levelling as an ally, and becoming king. It also covers raider quests, outpost
 * spawning, the status packet and a table of targeting rules. The state lives in the player's
 * persistent NBT under ecocraft_raider_* keys, which ally writes directly to skip earlier steps.
 * Most checks wait with tickTo(20) or tickTo(240), so the mod's periodic checks have run before
 * anything is asserted. Advancements, boss bars, HUD text and chat are read back through the
 * helpers.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.client.QuestClientState;
import com.main.ecocraft.effect.EcoEffects;
import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.RaiderStatusS2CPacket;
import com.main.ecocraft.sound.EcoSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class RaiderPathTest extends GameTest {
    /**
     * Z holds the quest key name that is passed to press.
     */
    private static final String Z = "key.ecocraft.quest";

    private CompoundTag data() {
        // Every raider flag, level and exp value sits in this tag, so tests can seed or clear them
        // directly.
        return player.getPersistentData();
    }

    /** A used crossbow and a goat horn as the game hands it out: both carry tags. */
    private void joinItems() {
        ItemStack crossbow = new ItemStack(Items.f_42717_);
        crossbow.m_41721_(1);
        ItemStack horn = new ItemStack(Items.f_220219_);
        horn.m_41784_().m_128359_("instrument", "minecraft:ponder_goat_horn");
        player.m_36356_(crossbow);
        player.m_36356_(horn);
    }

    /**
     * Sets both candidate and ally to true with the given level and exp, skipping the raid win
     * that grants ally in r3.
     */
    private void ally(int level, int exp) {
        data().m_128379_("ecocraft_raider_candidate", true);
        data().m_128379_("ecocraft_raider_ally", true);
        data().m_128405_("ecocraft_raider_level", level);
        data().m_128405_("ecocraft_raider_exp", exp);
    }

    private void kill(LivingEntity victim, LivingEntity by) {
        // 1000 damage is far above the health of every mob killed here, so one hit kills and the
        // kill is credited to by.
        victim.hurt(DamageSource.attack(by), 1000.0F);
    }

    private boolean done(String advancement) {
        return player.m_8960_().m_135996_(server.m_129889_().m_136041_(ResourceLocation.fromNamespaceAndPath("ecocraft", advancement))).isDone();
    }

    private int count(Item item) {
        // Sums the sizes of every matching stack in f_35974_, so split stacks count together.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    private List<String> bars() {
        // Only visible bars count, so a bar that is hidden but still held drops out of the list.
        return player.bossEvents().stream().filter(ServerBossEvent::isVisible).map(b -> b.m_18861_().getString()).toList();
    }

    /** Ticks until the game time is a multiple of the period (the mod's periodic checks). */
    private void tickTo(int period) {
        // The do-while always runs at least one tick, even when the time is already aligned, so
        // back-to-back calls each wait for a new multiple.
        do mc.tick(); while (level.m_46467_() % period != 0);
    }

    @Test
    void r1JoinItemsTurnTheVillageAwayAndRaidersStandDown() {
        Villager farmer = villager(VillagerProfession.FARMER, 3.5D, 0.5D);
        // A farmer quest is taken first, so the test can later see it dropped.
        press(Z, farmer);
        assertTrue(QuestClientState.hasQuest);
        IronGolem golem = spawn(EntityType.IRON_GOLEM, 20.0D, 64.0D, 0.0D);
        Pillager pillager = spawn(EntityType.f_20513_, 10.0D, 64.0D, 0.0D);
        pillager.m_6710_(player);

        joinItems();
        tickTo(20);
        assertSame(player, golem.m_5448_());
        // The farmer stands at x 3.5 and the player at 0.5, so a path destination with a larger x
        // means it is heading away from the player.
        assertTrue(farmer.m_21573_().destination().f_82479_ > farmer.m_20185_());
        assertFalse(QuestClientState.hasQuest);
        assertNull(pillager.m_5448_());
        // Calling m_6710_ with the player again still leaves m_5448_ null, so the refusal also
        // holds between periodic checks.
        pillager.m_6710_(player);
        assertNull(pillager.m_5448_());
        // Forge's post returns true when the event was canceled, so interacting with the farmer is
        // blocked.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, farmer)));
        press(Z, farmer);
        // No HUD line names the farmer, so the quest key gives nothing from this villager any
        // more.
        assertTrue(hud().stream().noneMatch(line -> line.contains("Farmer")));
        assertFalse(QuestClientState.hasQuest);
    }

    @Test
    void r2TalkingToARaiderWithTheJoinItemsMakesACandidate() {
        Pillager pillager = spawn(EntityType.f_20513_, 2.5D, 64.0D, 0.5D);
        press(Z, pillager);
        // Without the join items, the refusal is the last chat line and no candidacy starts.
        assertEquals("The raiders ignore you: carry a crossbow or an axe and a goat horn.", lastChat());

        joinItems();
        press(Z, pillager);
        // The whole chat is searched instead of the last line, so later messages do not affect
        // this check.
        assertTrue(chat().contains("The raiders are watching you: prove yourself in a raid."));
        tickTo(20);
        assertTrue(player.m_21023_(MobEffects.f_19594_));
        assertTrue(hud().containsAll(List.of("Raider candidate", "Win a raid to join")));
    }

    @Test
    void r3ACandidateWhoKillsInARaidWinsAndJoins() {
        joinItems();
        // Pressing the quest key on a pillager while carrying the join items makes the player a
        // candidate, as in r2.
        press(Z, spawn(EntityType.f_20513_, 2.5D, 64.0D, 0.5D));
        Villager first = villager(VillagerProfession.FARMER, 30.0D, 0.0D);
        villager(VillagerProfession.FARMER, 40.0D, 0.0D);
        // The raid is centred at x 35, between the two farmers at 30 and 40, and the bar counts
        // both of them as 2/2.
        Raid raid = level.startRaid(new BlockPos(35, 64, 0));
        tickTo(20);
        assertEquals(List.of("Village: 2/2", "Raid"), bars());

        // Killing one farmer during the raid records one raid villager kill.
        kill(first, player);
        assertEquals(1, data().m_128451_("ecocraft_raider_raid_villager_kills"));
        // finish ends the raid, and the outcome shows after the next aligned tick.
        raid.finish();
        tickTo(20);
        assertTrue(data().m_128471_("ecocraft_raider_ally"));
        assertTrue(done("raider_friend") && done("raider_raid_won"));
        assertEquals(1, data().m_128451_("ecocraft_raider_level"));
        assertEquals(List.of("Raid won"), bars());
        // The Raid won bar is still visible 180 ticks after the check and gone 40 ticks later, so
        // it lasts more than 180 and at most 220 ticks from there.
        tick(180);
        assertEquals(List.of("Raid won"), bars());
        tick(40);
        assertEquals(List.of(), bars());
    }

    @Test
    void r3RaidOutcomeBranches() {
        // A candidate with no kills while the village stands is punished: status cleared, raiders turn on him.
        data().m_128379_("ecocraft_raider_candidate", true);
        // The vindicator is spawned before the raid, so the test can check that it turns on the
        // player once candidacy is cleared.
        Vindicator vindicator = spawn(EntityType.f_20493_, 8.0D, 64.0D, 0.0D);
        villager(VillagerProfession.FARMER, 5.0D, 5.0D);
        Raid raid = level.startRaid(player.m_20183_());
        tickTo(20);
        raid.finish();
        tickTo(20);
        assertFalse(data().m_128471_("ecocraft_raider_candidate"));
        assertSame(player, vindicator.m_5448_());

        // A candidate whose village falls (to the raiders) wins at once and the raid stops; a plain player gains nothing.
        Villager villager;
        for (boolean candidate : new boolean[] {true, false}) {
            // startWorld gives each pass a new world and player, so flags and entities from the
            // previous pass do not carry over.
            startWorld();
            if (candidate) data().m_128379_("ecocraft_raider_candidate", true);
            villager = villager(VillagerProfession.FARMER, 5.0D, 5.0D);
            raid = level.startRaid(player.m_20183_());
            // The farmer dies five ticks in, credited to a newly spawned pillager, so the player
            // has no kills in either pass.
            tick(5);
            kill(villager, spawn(EntityType.f_20513_, 6.0D, 64.0D, 5.0D));
            tickTo(20);
            // The raid's m_37762_ must equal candidate, so the candidate's pass and the plain
            // player's pass end the raid in opposite states.
            assertEquals(candidate, raid.m_37762_());
            assertEquals(candidate, data().m_128471_("ecocraft_raider_ally"));
            assertEquals(candidate ? 1 : 0, data().m_128451_("ecocraft_raider_level"));
            assertEquals(candidate, done("raider_raid_won"));
        }

        // An ally wins with kills, and gains nothing from a raid he took no part in.
        for (boolean kills : new boolean[] {true, false}) {
            startWorld();
            ally(3, 0);
            villager = villager(VillagerProfession.FARMER, 5.0D, 5.0D);
            villager(VillagerProfession.FARMER, 6.0D, 5.0D);
            raid = level.startRaid(player.m_20183_());
            tickTo(20);
            if (kills) kill(villager, player);
            raid.finish();
            tickTo(20);
            // Only the pass with a kill gains a level, 3 to 4. A second farmer is spawned so that
            // killing one still leaves the village standing.
            assertEquals(kills ? 4 : 3, data().m_128451_("ecocraft_raider_level"));
            assertEquals(kills, done("raider_raid_won"));
        }
    }

    @Test
    void r4KillingARaiderAsCandidateIsBetrayal() {
        joinItems();
        Pillager pillager = spawn(EntityType.f_20513_, 2.5D, 64.0D, 0.5D);
        press(Z, pillager);
        // As a candidate, killing the pillager just talked to awards traitor and clears both the
        // candidate flag and its HUD line.
        kill(pillager, player);
        assertTrue(done("traitor"));
        assertFalse(data().m_128471_("ecocraft_raider_candidate"));
        assertFalse(hud().contains("Raider candidate"));
    }

    @Test
    void r5AnAllyGainsExpFromVillagersAndGolemsButNotChildren() {
        ally(0, 0);
        Villager baby = villager(VillagerProfession.FARMER, 3.0D, 0.0D);
        baby.setBaby(true);
        // The baby is made a child after spawning, and its death gives no exp, only the shame
        // message.
        kill(baby, player);
        assertEquals(0, data().m_128451_("ecocraft_raider_exp"));
        assertEquals("Shame! The raiders do not harm children.", lastChat());

        tick(20);
        kill(villager(VillagerProfession.FARMER, 3.0D, 0.0D), player);
        // An adult villager gives 6 exp. The next frame has a fill whose colour, alpha ignored, is
        // 0xA30000, and the level records the killed sound.
        assertEquals(6, data().m_128451_("ecocraft_raider_exp"));
        assertTrue(mc.render(0.0F).fills.stream().anyMatch(f -> (f.color() & 0xFFFFFF) == 0xA30000));
        assertTrue(level.shared().sounds.stream().anyMatch(s -> s.sound() == EcoSounds.KILLED.get()));
        assertTrue(hud().contains("Villager falls! The raiders cheer."));
        kill(spawn(EntityType.IRON_GOLEM, 3.0D, 64.0D, 0.0D), player);
        // A golem adds 18, taking the total from 6 to 24.
        assertEquals(24, data().m_128451_("ecocraft_raider_exp"));
        assertTrue(hud().contains("The golem falls! The raiders roar."));
    }

    @Test
    void r5ExpPerLevelAndMilestones() {
        // 62 plus 6 for a villager is 68, which takes level 0 to level 2 with 0 exp left and 46
        // needed for the next level.
        ally(0, 62);
        kill(villager(VillagerProfession.FARMER, 3.0D, 0.0D), player);
        assertEquals(2, data().m_128451_("ecocraft_raider_level"));
        assertTrue(hud().contains("0/46 exp"));

        // A raid axe with damage 200 goes into slot 8 before the level 10 milestone.
        ItemStack worn = new ItemStack(EcoItems.RAID_AXE.get());
        worn.m_41721_(200);
        player.m_150109_().f_35974_.set(8, worn);
        ally(9, 100);
        kill(villager(VillagerProfession.FARMER, 3.0D, 0.0D), player);
        assertEquals(10, data().m_128451_("ecocraft_raider_level"));
        // 100 plus 6 is 106, and reaching level 10 leaves 4, so that level cost 102. The worn axe
        // drops to damage 75 and a second raid axe is added, making 2.
        assertEquals(4, data().m_128451_("ecocraft_raider_exp"));
        assertEquals(75, worn.m_41773_());
        assertEquals(2, count(EcoItems.RAID_AXE.get()));

        ally(49, 404);
        kill(spawn(EntityType.IRON_GOLEM, 3.0D, 64.0D, 0.0D), player);
        // 404 plus 18 for a golem is 422, exactly enough for level 50. The milestone gives 64 of
        // one item and 3 of another, and the next level needs 430.
        assertEquals(50, data().m_128451_("ecocraft_raider_level"));
        assertEquals(64, count(Items.f_42412_));
        assertEquals(3, count(Items.f_42436_));
        assertTrue(hud().contains("0/430 exp"));
    }

    @Test
    void r6TheKingWearsTheBannerAndMonstersLeaveHimAlone() {
        ally(99, 429);
        // 429 plus 6 reaches level 100, which puts the banner in the head slot and hands out one
        // vex staff and one fang staff.
        kill(villager(VillagerProfession.FARMER, 3.0D, 0.0D), player);
        assertEquals(100, data().m_128451_("ecocraft_raider_level"));
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_150930_(EcoItems.RAIDER_BANNER.get()));
        assertEquals(1, count(EcoItems.VEX_STAFF.get()));
        assertEquals(1, count(EcoItems.FANG_STAFF.get()));
        assertTrue(done("raider_overlord"));

        Monster zombie = spawn(EntityType.ZOMBIE, 6.0D, 64.0D, 0.0D);
        tickTo(20);
        assertTrue(player.m_21023_(EcoEffects.RAIDER_KING.get()));
        // Once RAIDER_KING is applied, m_6710_ with the player still leaves the zombie's m_5448_
        // null.
        zombie.m_6710_(player);
        assertNull(zombie.m_5448_());
        tick(1);
        assertTrue(player.m_21023_(MobEffects.f_19600_));
        ItemStack banner = player.m_6844_(EquipmentSlot.HEAD);
        // The banner reports that it cannot be equipped in the chest slot.
        assertFalse(banner.m_41720_().canEquip(banner, EquipmentSlot.CHEST, player));
    }

    @Test
    void r6KingConditions() {
        // Each step changes one condition and then waits for an aligned tick. Banner on the head
        // as an ally at level 99 gives no effect, and level 100 does. Moving the banner into the
        // inventory removes the effect, and clearing the ally flag with the banner back on removes
        // it again.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(EcoItems.RAIDER_BANNER.get()));
        ally(99, 0);
        tickTo(20);
        assertFalse(player.m_21023_(EcoEffects.RAIDER_KING.get()));
        ally(100, 0);
        tickTo(20);
        assertTrue(player.m_21023_(EcoEffects.RAIDER_KING.get()));
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        player.m_36356_(new ItemStack(EcoItems.RAIDER_BANNER.get()));
        tickTo(20);
        assertFalse(player.m_21023_(EcoEffects.RAIDER_KING.get()));
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(EcoItems.RAIDER_BANNER.get()));
        data().m_128473_("ecocraft_raider_ally");
        tickTo(20);
        assertFalse(player.m_21023_(EcoEffects.RAIDER_KING.get()));
    }

    @Test
    void r7AnAllyTakesScriptedQuestsFromEachRaider() {
        ally(1, 0);
        Vindicator vindicator = spawn(EntityType.f_20493_, 2.5D, 64.0D, 0.5D);
        // A fixed UUID makes the giver key below predictable.
        vindicator.setUUID(new UUID(0L, 5L));
        CompoundTag levels = new CompoundTag();
        // Giver levels are keyed by entity type id, an at sign and the UUID; a stored 9 is
        // announced as level 10.
        levels.m_128405_("minecraft:vindicator@" + vindicator.m_20148_(), 9);
        data().m_128365_("ecocraft_giver_levels", levels);
        press(Z, vindicator);
        assertTrue(chat().contains("Vindicator gives you a quest (level 10 of 100)."));
        player.m_36356_(new ItemStack(Items.f_42616_, 12));
        tickTo(20);
        // After the second press, chat names Iron Axe, one f_42386_ is held, and the f_42616_
        // count goes from 12 to 13.
        press(Z, vindicator);
        assertTrue(lastChat().contains("Iron Axe"));
        assertEquals(1, count(Items.f_42386_));
        assertEquals(13, count(Items.f_42616_));

        // The second vindicator has its own UUID and no stored entry, so its quest starts at level
        // 1.
        press(Z, spawn(EntityType.f_20493_, 2.5D, 64.0D, -0.5D));
        assertTrue(chat().contains("Vindicator gives you a quest (level 1 of 100)."));
    }

    @Test
    void r8AGolemHurtingAnAllyTurnsTheRaidersOnIt() {
        ally(1, 0);
        IronGolem golem = spawn(EntityType.IRON_GOLEM, 3.0D, 64.0D, 0.0D);
        Pillager pillager = spawn(EntityType.f_20513_, 10.0D, 64.0D, 0.0D);
        // The golem's 2 damage to the ally sets the distant pillager's m_5448_ to the golem with
        // no tick in between.
        player.hurt(DamageSource.attack(golem), 2.0F);
        assertSame(golem, pillager.m_5448_());
    }

    @Test
    void r9AnOutpostFillsWithRaiders() {
        // The outpost structure is added over a 40-block box that has the player inside it.
        level.m_215010_().addStructure(BuiltinStructures.f_209845_, new BlockPos(-20, 50, -20), new BlockPos(20, 90, 20));
        tickTo(240);
        // The first 240-tick check leaves one Monster in range. After five pillagers are added the
        // count stays at six, so no further spawn happens.
        assertEquals(1, level.m_45976_(Monster.class, player.m_20191_().m_82400_(30.0D)).size());
        for (int i = 0; i < 5; i++) spawn(EntityType.f_20513_, 5.0D, 64.0D, i);
        tickTo(240);
        assertEquals(6, level.m_45976_(Monster.class, player.m_20191_().m_82400_(30.0D)).size());
    }

    @Test
    void r9PlacedOutpostBlocksCount() {
        // i % 10 - 5 spans x -5 to 4 and 64 + i / 10 picks the row, so 79 blocks fill rows y 64 to
        // 70 and nine spots of row 71 at z 6.
        for (int i = 0; i < 79; i++) level.m_46597_(new BlockPos(i % 10 - 5, 64 + i / 10, 6), Blocks.f_50652_.m_49966_());
        tickTo(240);
        assertTrue(level.m_45976_(Monster.class, player.m_20191_().m_82400_(30.0D)).isEmpty());
        // One more block, of another kind, makes 80, and the next 240-tick check spawns one
        // monster.
        level.m_46597_(new BlockPos(-5, 72, 7), Blocks.f_50745_.m_49966_());
        tickTo(240);
        assertEquals(1, level.m_45976_(Monster.class, player.m_20191_().m_82400_(30.0D)).size());
    }

    @Test
    void r10RaiderStatusPacketDrawsTheTrustedPanelPraiseAndFlash() {
        ally(7, 12);
        // The HUD is expected to show Level 7 and 12/86 exp, matching the 7, 12 and 86 in the
        // packet.
        EcoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RaiderStatusS2CPacket(true, true, 7, 12, 86, 3,
                false, 0, 0, 0, Component.m_237113_("Trusted raider"), Component.m_237113_("Well raided!"), true));
        List<String> hud = hud();
        assertTrue(hud.containsAll(List.of("Raider", "Level 7", "12/86 exp", "Well raided!")));
        // 173 << 24 puts 173 in the top byte above 0xA30000, so the first flash frame must carry
        // exactly that alpha.
        assertTrue(mc.render(0.0F).fills.stream().anyMatch(f -> f.color() == (173 << 24 | 0xA30000)));
        // After 40 ticks the praise remains but the flash is gone; 40 ticks later the praise is
        // gone too.
        tick(40);
        assertTrue(hud().contains("Well raided!"));
        assertTrue(mc.render(0.0F).fills.stream().noneMatch(f -> (f.color() & 0xFFFFFF) == 0xA30000));
        tick(40);
        assertFalse(hud().contains("Well raided!"));
    }

    @Test
    void targetingRules() {
        IronGolem golem = spawn(EntityType.IRON_GOLEM, 3.0D, 64.0D, 0.0D);
        Pillager pillager = spawn(EntityType.f_20513_, 3.0D, 64.0D, 2.0D);
        Monster zombie = spawn(EntityType.ZOMBIE, 3.0D, 64.0D, 4.0D);
        Mob warden = spawn(EntityType.WARDEN, 3.0D, 64.0D, 6.0D);
        Vex vex = spawn(EntityType.f_20491_, 3.0D, 64.0D, 8.0D);
        // Storing the player's UUID under ecocraft_vex_owner marks this vex as the player's.
        vex.getPersistentData().m_128362_("ecocraft_vex_owner", player.m_20148_());
        List<Mob> mobs = List.of(golem, pillager, zombie, warden, vex);
        // who may target: a plain player, a join-items carrier, an ally
        boolean[][] allowed = {{true, true, true, true, false}, {true, false, true, true, false}, {true, false, false, true, false}};
        for (int state = 0; state < 3; state++) {
            if (state == 1) joinItems();
            if (state == 2) ally(1, 0);
            for (int i = 0; i < mobs.size(); i++) {
                // m_6710_(null) first resets each mob, so only the current state decides whether
                // m_5448_ becomes the player.
                mobs.get(i).m_6710_(null);
                mobs.get(i).m_6710_(player);
                assertEquals(allowed[state][i], mobs.get(i).m_5448_() == player, state + ":" + i);
            }
        }
    }
}

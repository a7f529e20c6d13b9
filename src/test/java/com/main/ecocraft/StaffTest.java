/*
 * Exercises the three staves: phase thresholds from staff XP, each key's ability, cooldowns, kill
 * credit, and the behaviour of owned vexes, fangs and TNT. hold puts a new staff with a set XP in
 * the main hand and zeroes that staff's cooldown, so each step starts from a known state.
 * Abilities are fired in three ways: through press with no target, through the packet channel, or
 * by calling the trigger methods directly. The results are then found with all, which skips
 * removed entities.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.item.FangStaffItem;
import com.main.ecocraft.item.RaiderStaffItem;
import com.main.ecocraft.item.TntStaffItem;
import com.main.ecocraft.item.VexStaffItem;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.StaffAbilityC2SPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** The staves (S1-S7): the player stands at (0.5, 64, 0.5) looking along +z. */
class StaffTest extends GameTest {
    /**
     * R, Y and U hold the three staff key names that are passed to press.
     */
    private static final String R = "key.ecocraft.staff_alt", Y = "key.ecocraft.staff_super", U = "key.ecocraft.staff_ultimate";

    /** The player holds a fresh staff with that much staff XP; earlier cooldowns are over. */
    protected ItemStack hold(RegistryObject<Item> staff, int xp) {
        ItemStack stack = new ItemStack(staff.get());
        RaiderStaffItem.addStaffXp(stack, xp);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        player.m_36335_().m_41524_(staff.get(), 0);
        return stack;
    }

    protected Monster zombie(double x, double z) {
        return spawn(EntityType.ZOMBIE, x, 64.0D, z);
    }

    protected <T extends Entity> List<T> all(Class<T> type) {
        // Removed entities are filtered out, so killed or discarded ones no longer count.
        return level.entities().stream().filter(e -> type.isInstance(e) && !e.isRemoved()).map(type::cast).toList();
    }

    protected int cooldown(RegistryObject<Item> staff) {
        return player.m_36335_().remaining(staff.get());
    }

    /** Draws the held staff for the ticks, then lets go. */
    protected void useFor(int ticks) {
        // m_7203_ starts using the held item and releaseUsingItem ends it after the ticks, so the
        // draw lasts exactly ticks.
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        tick(ticks);
        player.releaseUsingItem();
    }

    /** Ticks up to the next whole second, when the owned vexes act. */
    protected void nextSecond() {
        // The do-while always ticks at least once, so consecutive calls land on consecutive
        // seconds.
        do tick(1); while (level.m_46467_() % 20L != 0L);
    }

    protected static boolean at(Entity a, Entity b) {
        // Two entities count as together when m_20280_ between them is below 1e-9.
        return a.m_20280_(b) < 1.0E-9D;
    }

    protected static String mode(Vex vex) {
        return vex.getPersistentData().m_128461_(VexStaffItem.MODE_TAG);
    }

    @Test
    void s1PhasesShowInTooltipItemPropertyAndHudHints() {
        // The arguments are the phase 2 and phase 3 XP thresholds, then one hint per position;
        // null means there is no hint to check there.
        phases(EcoItems.VEX_STAFF, 152, 670, "R: sword vexes", "Y: bow vexes", "U: evil vex");
        phases(EcoItems.FANG_STAFF, 164, 426, null, "R: fang lines", "Y: tracking circle");
        phases(EcoItems.TNT_STAFF, 512, 1080, null, "R: TNT under the nearest foe", "Y: seeking TNT");
    }

    private void phases(RegistryObject<Item> staff, int two, int three, String... hints) {
        // Both sides of each threshold are tested: for the vex staff, 0, 151, 152, 669 and 670
        // give phases 1, 1, 2, 2 and 3.
        int[] xps = {0, two - 1, two, three - 1, three};
        for (int xp : xps) {
            ItemStack stack = hold(staff, xp);
            int phase = xp >= three ? 3 : xp >= two ? 2 : 1;
            List<Component> tooltip = new ArrayList<>();
            stack.m_41720_().m_7373_(stack, level, tooltip, TooltipFlag.NORMAL);
            // Below phase 3 the tooltip shows XP against the next threshold, such as 151/152 in
            // phase 1 or 152/670 in phase 2; phase 3 shows Mastered.
            assertEquals(List.of("Phase " + phase, phase == 3 ? "Mastered" : "Staff XP: " + xp + "/" + (phase == 1 ? two : three)),
                    tooltip.stream().map(Component::getString).toList());
            assertEquals(phase, ItemProperties.getProperty(staff.get(), ResourceLocation.fromNamespaceAndPath("ecocraft", "phase"))
                    .unclampedCall(stack, null, null, 0));
            List<String> hud = hud();
            for (int i = 0; i < 3; i++) {
                // Hint i must be shown exactly when i is below the phase, so the first hint
                // appears from phase 1 and the third only in phase 3.
                if (hints[i] != null) assertEquals(i < phase, hud.contains(hints[i]), hints[i] + " at " + xp);
            }
        }
    }

    @Test
    void s2VexStaffKeysSummonOwnedSwordBowAndEvilVexes() {
        // 670 is the vex staff's phase 3 threshold, so all three keys are open.
        hold(EcoItems.VEX_STAFF, 670);
        Monster zombie = zombie(0.5D, 8.5D);
        press(R, null);
        List<Vex> swords = all(Vex.class);
        // R makes three sword vexes, each owned by the player and with the zombie as m_5448_.
        assertEquals(3, swords.size());
        for (Vex vex : swords) {
            assertEquals(player.m_20148_(), vex.getPersistentData().m_128342_(VexStaffItem.OWNER_TAG));
            assertEquals("sword", mode(vex));
            assertTrue(vex.m_21205_().m_150930_(Items.f_42393_));
            assertSame(zombie, vex.m_5448_());
        }
        assertEquals(300, cooldown(EcoItems.VEX_STAFF));
        // Y straight after R meets the staff's 300-tick cooldown, so the count stays at three.
        press(Y, null);
        assertEquals(3, all(Vex.class).size());

        tick(300);
        press(Y, null);
        // The bow vexes are picked out by mode, because the earlier sword vexes can still be
        // present.
        List<Vex> bows = all(Vex.class).stream().filter(v -> mode(v).equals("bow")).toList();
        assertEquals(3, bows.size());
        assertTrue(bows.stream().allMatch(v -> v.m_21205_().m_150930_(Items.f_42411_)));
        assertEquals(300, cooldown(EcoItems.VEX_STAFF));

        tick(300);
        press(U, null);
        // The evil vex is the one in tnt mode, carrying 16 TNT arrows, and U sets a 500-tick
        // cooldown.
        Vex evil = all(Vex.class).stream().filter(v -> mode(v).equals("tnt")).findFirst().orElseThrow();
        assertTrue(evil.getPersistentData().m_128471_(VexStaffItem.EVIL_TAG));
        assertTrue(evil.m_21205_().m_150930_(Items.f_41996_));
        assertEquals(16, evil.getPersistentData().m_128451_(VexStaffItem.TNT_ARROWS_LEFT_TAG));
        assertSame(zombie, evil.m_5448_());
        assertEquals(500, cooldown(EcoItems.VEX_STAFF));
    }

    @Test
    void s3FangStaffBonusFangOnHitFangLinesAndTrackingCircle() {
        ItemStack staff = hold(EcoItems.FANG_STAFF, 0);
        Monster first = zombie(0.5D, 2.5D);
        first.setHealth(1000.0F);
        // Sixteen 1-damage hits on a 1000-health zombie must give some bonus fangs but not 16,
        // each one on the zombie and owned by the player.
        for (int i = 0; i < 16; i++) first.hurt(DamageSource.attack(player), 1.0F);
        int bonus = all(EvokerFangs.class).size();
        assertTrue(bonus > 0 && bonus < 16, bonus + " bonus fangs of 16 hits");
        assertTrue(all(EvokerFangs.class).stream().allMatch(f -> at(f, first)
                && player.m_20148_().equals(f.getPersistentData().m_128342_(FangStaffItem.OWNER_TAG))));
        tick(30);
        // The first zombie is removed, so only the new zombies are near the player.
        first.m_146870_();

        // Adding 164 to 0 XP reaches phase 2, which opens R.
        RaiderStaffItem.addStaffXp(staff, 164);
        List<Monster> near = List.of(zombie(0.5D, 2.5D), zombie(3.5D, 0.5D), zombie(-3.5D, 0.5D));
        Monster far = zombie(0.5D, 12.5D);
        press(R, null);
        // The three zombies 2 to 3 blocks away get 10 fangs each, and the one at z 12.5 gets none.
        for (Monster target : near) {
            assertEquals(10, all(EvokerFangs.class).stream().filter(f -> at(f, target)).count());
        }
        assertTrue(all(EvokerFangs.class).stream().noneMatch(f -> at(f, far)));
        assertEquals(300, cooldown(EcoItems.FANG_STAFF));
        tick(20);
        assertTrue(near.stream().noneMatch(Monster::m_6084_));
        // Three kills at 4 XP each: 164 + 12 = 176.
        assertEquals(164 + 3 * 4, RaiderStaffItem.getStaffXp(staff));

        tick(280);
        // 426 - 176 = 250 brings the XP to exactly 426, phase 3, which opens Y.
        RaiderStaffItem.addStaffXp(staff, 426 - 176);
        press(Y, null);
        // The tracking circle makes 15 times 13, or 195, fangs.
        assertEquals(15 * 13, all(EvokerFangs.class).size());
        assertEquals(400, cooldown(EcoItems.FANG_STAFF));
    }

    @Test
    void s4TntStaffLaunchGroundBurstAndSeekingTnt() {
        hold(EcoItems.TNT_STAFF, 1080);
        // A 20-tick draw gives fuse 30 and z speed 2.5, the capped speed the 40-tick draw in the
        // charge test also reaches.
        useFor(20);
        PrimedTnt launched = all(PrimedTnt.class).get(0);
        assertEquals(30, launched.getFuse());
        assertEquals(2.5D, launched.m_20184_().f_82481_, 1.0E-6D);
        assertEquals(player.m_20148_(), launched.getPersistentData().m_128342_(TntStaffItem.OWNER_TAG));
        assertEquals(200, cooldown(EcoItems.TNT_STAFF));
        tick(200);

        Monster near = zombie(0.5D, 4.5D);
        zombie(0.5D, 5.5D);
        // R places TNT with fuse 20 on the nearer zombie, the one at z 4.5 rather than z 5.5.
        press(R, null);
        PrimedTnt under = all(PrimedTnt.class).get(0);
        assertTrue(at(near, under));
        assertEquals(20, under.getFuse());
        assertEquals(300, cooldown(EcoItems.TNT_STAFF));
        tick(300);

        // All monsters are discarded, leaving four new zombies along +x; Y still launches only
        // three TNT, each with fuse 22 and x speed above 0.9.
        all(Monster.class).forEach(Entity::m_146870_);
        for (int i = 0; i < 4; i++) zombie(4.5D + 3 * i, 0.5D);
        press(Y, null);
        List<PrimedTnt> seeking = all(PrimedTnt.class);
        assertEquals(3, seeking.size());
        assertTrue(seeking.stream().allMatch(t -> t.getFuse() == 22 && t.m_20184_().f_82479_ > 0.9D));
        assertEquals(400, cooldown(EcoItems.TNT_STAFF));
    }

    @Test
    void s5KillByStaffTntGivesStaffXpAndPhaseUp() {
        // 1076 plus 6 for the kill is 1082, crossing 1080, so the phase 3 message is the last chat
        // line.
        ItemStack staff = hold(EcoItems.TNT_STAFF, 1076);
        Monster zombie = zombie(0.5D, 4.5D);
        zombie.setHealth(5.0F);
        press(R, null);
        tick(20);
        assertFalse(zombie.m_6084_());
        assertEquals(1082, RaiderStaffItem.getStaffXp(staff));
        assertEquals("TNT Staff reaches phase 3!", lastChat());
    }

    @Test
    void s6OwnedVexesPickTargetsFollowArmAndTheEvilVexSpendsItsTnt() {
        hold(EcoItems.VEX_STAFF, 0);
        // Phase 1 R still summons vexes, and the first one is followed below.
        press(R, null);
        Vex vex = all(Vex.class).get(0);
        // With a pillager 3 blocks east and a zombie 4 west, on the next second the vex's m_5448_
        // is the zombie, and m_6710_ with the player leaves it there.
        spawn(EntityType.f_20513_, 3.5D, 64.0D, 0.5D);
        Monster zombie = zombie(-3.5D, 0.5D);
        nextSecond();
        assertSame(zombie, vex.m_5448_());
        vex.m_6710_(player);
        assertSame(zombie, vex.m_5448_());

        zombie.m_146870_();
        // After the player moves 40 blocks east, one second later the vex's m_20280_ to the player
        // is at most 2.
        player.m_6034_(40.5D, 64.0D, 0.5D);
        nextSecond();
        assertTrue(vex.m_20280_(player) <= 2.0D);
        // With the vex's hand emptied and a bow dropped by the player, the next second the vex
        // holds the bow in bow mode, the dropped item is gone, and the first arrow is owned by the
        // vex.
        vex.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        ItemEntity bow = player.m_36176_(new ItemStack(Items.f_42411_), false);
        zombie(40.5D, 20.5D);
        nextSecond();
        assertTrue(vex.m_21205_().m_150930_(Items.f_42411_));
        assertEquals("bow", mode(vex));
        assertFalse(bow.m_6084_());
        assertSame(vex, all(Arrow.class).get(0).getOwner());

        player.m_6034_(0.5D, 64.0D, 0.5D);
        hold(EcoItems.VEX_STAFF, 670);
        zombie(0.5D, 6.5D);
        // On its first second the evil vex throws one TNT forward, owned by the player, and then
        // holds a bow.
        press(U, null);
        Vex evil = all(Vex.class).stream().filter(v -> mode(v).equals("tnt")).findFirst().orElseThrow();
        nextSecond();
        PrimedTnt thrown = all(PrimedTnt.class).get(0);
        assertTrue(thrown.m_20184_().f_82481_ > 0.5D);
        assertEquals(player.m_20148_(), thrown.getPersistentData().m_128342_(TntStaffItem.OWNER_TAG));
        assertTrue(evil.m_21205_().m_150930_(Items.f_42411_));
        // Sixteen more seconds give 16 arrows owned by the evil vex while it stays in tnt mode;
        // the next second turns it back into a sword vex.
        for (int i = 0; i < 16; i++) nextSecond();
        assertEquals(16, all(Arrow.class).stream().filter(a -> a.getOwner() == evil).count());
        assertEquals("tnt", mode(evil));
        nextSecond();
        assertEquals("sword", mode(evil));
        assertTrue(evil.m_21205_().m_150930_(Items.f_42393_));
    }

    @Test
    void s7OwnStaffTntSparesTheOwnerAndTheEvilVex() {
        hold(EcoItems.VEX_STAFF, 670);
        Monster zombie = zombie(0.5D, 2.5D);
        press(U, null);
        Vex evil = all(Vex.class).get(0);
        hold(EcoItems.TNT_STAFF, 0);
        // A 10-tick draw launches TNT that, 30 ticks later, has hurt the zombie 2 blocks away
        // while the player and the evil vex remain at 20 health.
        useFor(10);
        tick(30);
        assertTrue(zombie.m_21223_() < 20.0F);
        assertEquals(20.0F, player.m_21223_());
        assertEquals(20.0F, evil.m_21223_());
    }

    @Test
    void phaseSetsEachCooldown() {
        zombie(0.5D, 3.5D);
        // Each row is one phase: vex staff XP, its R cooldown, the TNT staff's cooldown after a
        // 10-tick draw, and the TNT staff's R cooldown. TNT R is closed in phase 1, so 0 is
        // expected there; tntXp holds the TNT thresholds 0, 512 and 1080.
        int[][] cooldowns = {{0, 600, 400, 0}, {152, 500, 300, 400}, {670, 300, 200, 300}};
        int[] tntXp = {0, 512, 1080};
        for (int i = 0; i < 3; i++) {
            hold(EcoItems.VEX_STAFF, cooldowns[i][0]);
            press(R, null);
            assertEquals(cooldowns[i][1], cooldown(EcoItems.VEX_STAFF));
            hold(EcoItems.TNT_STAFF, tntXp[i]);
            useFor(10);
            assertEquals(cooldowns[i][2], cooldown(EcoItems.TNT_STAFF));
            // hold again zeroes the cooldown from the draw, so the next reading comes from R
            // alone.
            hold(EcoItems.TNT_STAFF, tntXp[i]);
            press(R, null);
            assertEquals(cooldowns[i][3], cooldown(EcoItems.TNT_STAFF));
        }
    }

    @Test
    void killCreditLastsFortyTicksAndAddsPerVictim() {
        ItemStack staff = hold(EcoItems.VEX_STAFF, 0);
        press(R, null);
        Vex vex = all(Vex.class).get(0);
        Villager villager = villager(VillagerProfession.FARMER, 3.5D, 0.5D);
        Monster late = zombie(-3.5D, 0.5D);
        // The villager and late both take a vex hit on the same tick.
        villager.hurt(DamageSource.attack(vex), 1.0F);
        late.hurt(DamageSource.attack(vex), 1.0F);
        tick(40);
        // The villager dies 40 ticks after its vex hit and late one tick after that; the expected
        // total is written as 5 + 5 for those two deaths.
        villager.hurt(DamageSource.attack(player), 100.0F);
        tick(1);
        late.hurt(DamageSource.attack(player), 100.0F);
        assertEquals(5 + 5, RaiderStaffItem.getStaffXp(staff));
        // The golem hit directly by the vex raises the total by 13 more, written as 5 + 8.
        spawn(EntityType.IRON_GOLEM, 0.5D, 64.0D, -3.5D).hurt(DamageSource.attack(vex), 100.0F);
        assertEquals(10 + 5 + 8, RaiderStaffItem.getStaffXp(staff));
    }

    @Test
    void handlerAndTriggersGateOnPhaseAndCooldown() {
        zombie(0.5D, 3.5D);
        // Each send uses XP one short of the s1 threshold at which that action's hint appears, so
        // the handler must spawn nothing.
        sendAt(EcoItems.VEX_STAFF, 151, 2);
        sendAt(EcoItems.VEX_STAFF, 669, 3);
        sendAt(EcoItems.FANG_STAFF, 163, 1);
        sendAt(EcoItems.FANG_STAFF, 425, 2);
        sendAt(EcoItems.TNT_STAFF, 511, 1);
        sendAt(EcoItems.TNT_STAFF, 1079, 2);
        assertTrue(all(Vex.class).isEmpty() && all(EvokerFangs.class).isEmpty() && all(PrimedTnt.class).isEmpty());

        // The direct triggers are refused at the same one-short XP values.
        hold(EcoItems.VEX_STAFF, 151);
        assertFalse(VexStaffItem.triggerBowBurst(player));
        hold(EcoItems.VEX_STAFF, 669);
        assertFalse(VexStaffItem.triggerTntCircle(player));
        hold(EcoItems.FANG_STAFF, 163);
        assertFalse(FangStaffItem.triggerTrackedFangs(player));
        hold(EcoItems.FANG_STAFF, 425);
        assertFalse(FangStaffItem.triggerTrackingCircle(player));

        hold(EcoItems.VEX_STAFF, 670);
        // At full phase the first trigger succeeds and starts the staff's cooldown, so every
        // further trigger on that staff fails.
        assertTrue(VexStaffItem.triggerSwordBurst(player));
        assertFalse(VexStaffItem.triggerSwordBurst(player) || VexStaffItem.triggerBowBurst(player) || VexStaffItem.triggerTntCircle(player));
        hold(EcoItems.FANG_STAFF, 426);
        assertTrue(FangStaffItem.triggerTrackedFangs(player));
        assertFalse(FangStaffItem.triggerTrackedFangs(player) || FangStaffItem.triggerTrackingCircle(player));
        hold(EcoItems.TNT_STAFF, 1080);
        assertTrue(TntStaffItem.triggerGroundBurst(player));
        assertFalse(TntStaffItem.triggerGroundBurst(player) || TntStaffItem.triggerSeekingBurst(player));
        // While on cooldown, using the TNT staff does not start a draw, so m_6117_ stays false.
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertFalse(player.m_6117_());
    }

    private void sendAt(RegistryObject<Item> staff, int xp, int action) {
        hold(staff, xp);
        EcoNetwork.CHANNEL.sendToServer(new StaffAbilityC2SPacket(action));
    }

    @Test
    void tntChargeNeedsTenTicksAndIsCappedAtTwenty() {
        hold(EcoItems.TNT_STAFF, 0);
        // Nine ticks of draw launch nothing. Ten ticks launch TNT with z speed 1.65 and y speed
        // 0.25.
        useFor(9);
        assertTrue(all(PrimedTnt.class).isEmpty());
        useFor(10);
        Vec3 half = all(PrimedTnt.class).get(0).m_20184_();
        assertEquals(1.65D, half.f_82481_, 1.0E-6D);
        assertEquals(0.25D, half.f_82480_, 1.0E-6D);
        // tick(30) runs before the next hold, and then the 40-tick draw must launch at the capped
        // z speed 2.5.
        tick(30);
        hold(EcoItems.TNT_STAFF, 0);
        useFor(40);
        assertEquals(2.5D, all(PrimedTnt.class).get(0).m_20184_().f_82481_, 1.0E-6D);
    }
}

/*
 * Implements the TNT staff, which throws primed TNT tagged with the caster's UUID under OWNER_TAG.
 * Right-click starts a bow-style charge; releasing after at least 10 ticks launches one TNT on the
 * server, scaled by charge, and sets a phase-based cooldown. Two static triggers drop TNT under
 * the nearest target or fire TNT at up to three targets. All three paths check and set the same
 * TNT-staff item cooldown, so each one blocks the others until it ends.
 */
package com.main.ecocraft.item;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TntStaffItem extends RaiderStaffItem {
    public static final String OWNER_TAG = "ecocraft_tnt_owner";

    public TntStaffItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * XP thresholds of 512 and 1080 replace the base staff's defaults.
     */
    @Override
    protected int phaseTwoRequirement() {
        return 512;
    }

    @Override
    protected int phaseThreeRequirement() {
        return 1080;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /**
     * A very long use duration, so charge time is measured as how much of it has elapsed.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the cooldown runs, use is refused and no charge starts.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Launching and the cooldown happen only on the server and only for a player.
        if (!(entity instanceof ServerPlayer player) || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // Ticks held are the full duration minus what was left; e.g. releasing with 71985 left
        // means 15 ticks.
        int used = this.m_8105_(stack) - timeLeft;
        // Releases under 10 ticks fire nothing and set no cooldown.
        if (used < 10) {
            return;
        }
        // Full charge comes at 20 ticks held; 15 ticks gives 0.75.
        float charge = Math.min(1.0F, used / 20.0F);
        launchTnt(serverLevel, player, charge);
        player.m_36335_().m_41524_(this, primaryCooldownForPhase(getStaffPhase(stack)));
    }

    @Override
    public InteractionResult castAtLiving(ServerPlayer player, ItemStack stack, LivingEntity target) {
        return InteractionResult.FAIL;
    }

    public static void launchTnt(ServerLevel level, ServerPlayer player, float charge) {
        // Starts 0.2 below the player's eye height, with the player as owner and a 30-tick fuse.
        PrimedTnt tnt = new PrimedTnt(level, player.m_20185_(), player.m_20188_() - 0.2D, player.m_20189_(), player);
        Vec3 look = player.m_20154_();
        tnt.m_32085_(30);
        // Forward speed runs from 0.8 at no charge to 2.5 at full charge, with lift from 0.15 to
        // 0.35. E.g. charge 0.75 gives 2.075 along the look vector and 0.3 upward.
        tnt.m_20256_(look.m_82490_(0.8D + charge * 1.7D).m_82520_(0.0D, 0.15D + charge * 0.2D, 0.0D));
        tnt.getPersistentData().m_128362_(OWNER_TAG, player.m_20148_());
        level.m_7967_(tnt);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public static boolean triggerGroundBurst(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        if (player.m_36335_().m_41519_(EcoItems.TNT_STAFF.get())) {
            return false;
        }
        // Picks the nearest living entity within 6 blocks of the player's box.
        LivingEntity target = findNearestTarget(player, 6.0D);
        if (target == null) {
            return false;
        }
        spawnGroundTnt(serverLevel, player, target);
        // Reads the cooldown from the main-hand stack's phase: 400 ticks at phase 1 or 2, and 300
        // at phase 3.
        player.m_36335_().m_41524_(EcoItems.TNT_STAFF.get(), secondaryCooldownForPhase(getStaffPhase(player.m_21205_())));
        return true;
    }

    public static boolean triggerSeekingBurst(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        if (player.m_36335_().m_41519_(EcoItems.TNT_STAFF.get())) {
            return false;
        }
        // Takes up to three living entities within 18 blocks, closest first by squared distance.
        List<LivingEntity> targets = serverLevel.m_6443_(
                        LivingEntity.class,
                        player.m_20191_().m_82400_(18.0D),
                        entity -> entity != player && entity.m_6084_())
                .stream()
                .sorted(Comparator.comparingDouble(player::m_20280_))
                .limit(3L)
                .toList();
        if (targets.isEmpty()) {
            return false;
        }
        for (LivingEntity target : targets) {
            PrimedTnt tnt = new PrimedTnt(serverLevel, player.m_20185_(), player.m_20188_() + 0.2D, player.m_20189_(), player);
            // Aims along the unit vector from 1.2 above the player's feet to the target's
            // mid-height. Each TNT flies at speed 1 with 0.18 extra lift from a point 0.2 above
            // eye height.
            Vec3 direction = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D).m_82546_(player.m_20182_().m_82520_(0.0D, 1.2D, 0.0D)).m_82541_();
            // A 22-tick fuse, shorter than the charged throw's 30.
            tnt.m_32085_(22);
            tnt.m_20256_(direction.m_82490_(1.0D).m_82520_(0.0D, 0.18D, 0.0D));
            tnt.getPersistentData().m_128362_(OWNER_TAG, player.m_20148_());
            serverLevel.m_7967_(tnt);
        }
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 1.0F, 0.9F);
        // A fixed 400-tick cooldown, whatever the phase.
        player.m_36335_().m_41524_(EcoItems.TNT_STAFF.get(), 400);
        return true;
    }

    private static void spawnGroundTnt(ServerLevel level, ServerPlayer owner, LivingEntity target) {
        PrimedTnt tnt = new PrimedTnt(level, target.m_20185_(), target.m_20186_(), target.m_20189_(), owner);
        // Placed at the target's feet with no motion and a 20-tick fuse, so the target has that
        // long to move away.
        tnt.m_32085_(20);
        tnt.m_20256_(Vec3.f_82478_);
        tnt.getPersistentData().m_128362_(OWNER_TAG, owner.m_20148_());
        level.m_7967_(tnt);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private static LivingEntity findNearestTarget(ServerPlayer player, double radius) {
        AABB box = player.m_20191_().m_82400_(radius);
        return player.m_9236_().m_6443_(LivingEntity.class, box, entity -> entity != player && entity.m_6084_()).stream()
                .min(Comparator.comparingDouble(player::m_20280_))
                .orElse(null);
    }

    /**
     * Cooldown after a charged throw: 400 ticks at phase 1, 300 at phase 2, and 200 otherwise.
     */
    public static int primaryCooldownForPhase(int phase) {
        return switch (phase) {
            case 1 -> 400;
            case 2 -> 300;
            default -> 200;
        };
    }

    public static int secondaryCooldownForPhase(int phase) {
        return switch (phase) {
            case 1 -> 400;
            case 2 -> 400;
            default -> 300;
        };
    }
}

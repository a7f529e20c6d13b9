/*
 * Implements the fang staff. Its attacks are evoker fang entities spawned on the server and tagged
 * with the caster's UUID under OWNER_TAG. Right-clicking and hitting with the staff do nothing
 * here; the two public triggers and spawnBonusFang are static entry points. The triggers are gated
 * by the phase of the player's main-hand stack and by one shared item cooldown on the fang staff.
 * Both pick the nearest living entities around the player and lay fangs along each target's
 * current horizontal velocity, so the fangs land where the target is heading.
 */
package com.main.ecocraft.item;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FangStaffItem extends RaiderStaffItem {
    public static final String OWNER_TAG = "ecocraft_fang_owner";

    public FangStaffItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * XP thresholds for phase 2 (164) and phase 3 (426), overriding the base staff's 40 and 120.
     */
    @Override
    protected int phaseTwoRequirement() {
        return 164;
    }

    @Override
    protected int phaseThreeRequirement() {
        return 426;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Right-click hands the held stack back without casting.
        return InteractionResultHolder.m_19100_(player.m_21120_(hand));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult castAtLiving(ServerPlayer player, ItemStack stack, LivingEntity target) {
        // Refuses the generic cast-at-target path, since fang attacks go only through the static
        // triggers.
        return InteractionResult.FAIL;
    }

    public static boolean triggerTrackedFangs(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        ItemStack stack = player.m_21205_();
        int phase = getStaffPhase(stack);
        // Needs phase 2 or higher and no active fang-staff cooldown.
        if (phase < 2 || player.m_36335_().m_41519_(EcoItems.FANG_STAFF.get())) {
            return false;
        }
        // Up to three nearest targets within 16 blocks each get a burst, then a single 300-tick
        // cooldown covers them all.
        List<LivingEntity> targets = findNearestTargets(player, 16.0D, 3);
        if (targets.isEmpty()) {
            return false;
        }
        for (LivingEntity target : targets) {
            castTrackingBurst(serverLevel, player, target);
        }
        player.m_36335_().m_41524_(EcoItems.FANG_STAFF.get(), 300);
        return true;
    }

    public static boolean triggerTrackingCircle(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        ItemStack stack = player.m_21205_();
        int phase = getStaffPhase(stack);
        if (phase < 3 || player.m_36335_().m_41519_(EcoItems.FANG_STAFF.get())) {
            return false;
        }
        // Phase 3 only: uses the single nearest target within 18 blocks.
        LivingEntity target = findNearestTargets(player, 18.0D, 1).stream().findFirst().orElse(null);
        if (target == null) {
            return false;
        }
        spawnTrackingCircle(serverLevel, player, target);
        // Puts the staff on a 400-tick cooldown, longer than the burst's 300.
        player.m_36335_().m_41524_(EcoItems.FANG_STAFF.get(), 400);
        return true;
    }

    public static void spawnBonusFang(ServerLevel level, ServerPlayer owner, LivingEntity target, int phase) {
        double x = target.m_20185_();
        double y = target.m_20186_();
        double z = target.m_20189_();
        // Only phase 1 spawns a bonus fang, one under the target with the owner's yaw and no
        // warmup; other phases spawn nothing.
        if (phase == 1) {
            spawnFang(level, owner, x, y, z, (float) Math.toRadians(owner.m_146908_()), 0);
        }
    }

    private static void castTrackingBurst(ServerLevel level, ServerPlayer owner, LivingEntity target) {
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11867_, SoundSource.PLAYERS, 1.0F, 1.0F);
        Vec3 velocity = target.m_20184_();
        // Leads the target at 75% of its horizontal velocity. Step n lands n offsets ahead with a
        // warmup of 2n ticks, so the 10 fangs fire one after another. E.g. x velocity 0.2 puts the
        // last fang 1.35 blocks ahead with warmup 18.
        double speedX = velocity.f_82479_ * 0.75D;
        double speedZ = velocity.f_82481_ * 0.75D;
        for (int step = 0; step < 10; step++) {
            double px = target.m_20185_() + speedX * step;
            double pz = target.m_20189_() + speedZ * step;
            spawnFang(level, owner, px, target.m_20186_(), pz, (float) Math.toRadians(owner.m_146908_()), step * 2);
        }
    }

    private static void spawnTrackingCircle(ServerLevel level, ServerPlayer owner, LivingEntity target) {
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11867_, SoundSource.PLAYERS, 1.0F, 0.9F);
        Vec3 velocity = target.m_20184_();
        double speedX = velocity.f_82479_ * 0.65D;
        double speedZ = velocity.f_82481_ * 0.65D;
        // Lays 15 rings of 12 fangs at radius 2.6 along a path led at 65% velocity. Each ring has
        // a warmup of 2·tick and its centre fang fires one tick later, which makes 195 fangs in
        // all.
        for (int tick = 0; tick < 15; tick++) {
            double x = target.m_20185_() + speedX * tick;
            double z = target.m_20189_() + speedZ * tick;
            double y = target.m_20186_();
            spawnCircle(level, owner, x, y, z, 2.6D, 12, tick * 2);
            spawnFang(level, owner, x, y, z, (float) Math.toRadians(owner.m_146908_()), tick * 2 + 1);
        }
    }

    private static void spawnCircle(ServerLevel level, LivingEntity owner, double x, double y, double z, double radius, int count, int warmup) {
        for (int i = 0; i < count; i++) {
            // Spaces the angles evenly, 30 degrees apart for 12 fangs, and each fang faces its own
            // angle.
            float angle = (float) (i * (Math.PI * 2.0D / count));
            spawnFang(level, owner, x + Mth.m_14089_(angle) * radius, y, z + Mth.m_14031_(angle) * radius, angle, warmup);
        }
    }

    private static void spawnFang(ServerLevel level, LivingEntity owner, double x, double y, double z, float rotation, int warmup) {
        EvokerFangs fangs = new EvokerFangs(level, x, y, z, rotation, warmup, owner);
        // A null owner still spawns the fang, just without the owner tag.
        if (owner != null) {
            fangs.getPersistentData().m_128362_(OWNER_TAG, owner.m_20148_());
        }
        level.m_7967_(fangs);
    }

    private static int cooldownForPhase(int phase) {
        return switch (phase) {
            case 1 -> 520;
            case 2 -> 400;
            default -> 300;
        };
    }

    private static List<LivingEntity> findNearestTargets(ServerPlayer player, double range, int limit) {
        // Searches the player's box grown by range on every side and skips the player and dead
        // entities. It sorts the rest by squared distance and keeps the first limit.
        return player.m_9236_().m_6443_(
                        LivingEntity.class,
                        player.m_20191_().m_82400_(range),
                        entity -> entity != player && entity.m_6084_())
                .stream()
                .sorted(Comparator.comparingDouble(player::m_20280_))
                .limit(limit)
                .toList();
    }
}

package com.main.ecocraft.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Staff whose bursts spawn owned vexes. All three triggers share the EcoItems.VEX_STAFF cooldown,
 * so any burst blocks the other two until it expires.
 */
public class VexStaffItem extends RaiderStaffItem {
    public static final String OWNER_TAG = "ecocraft_vex_owner";
    public static final String MODE_TAG = "ecocraft_vex_mode";
    public static final String MODE_SWORD = "sword";
    public static final String MODE_BOW = "bow";
    public static final String MODE_TNT = "tnt";
    public static final String EVIL_TAG = "ecocraft_vex_evil";
    public static final String BOW_CHARGE_TAG = "ecocraft_vex_bow_charge";
    public static final String TNT_THROWN_TAG = "ecocraft_vex_tnt_thrown";
    public static final String TNT_ARROWS_LEFT_TAG = "ecocraft_vex_tnt_arrows_left";

    /**
     * Progress thresholds handed to the base class for phases two and three.
     */
    private static final int PHASE_2_REQUIREMENT = 152;
    private static final int PHASE_3_REQUIREMENT = 670;

    public VexStaffItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected int phaseTwoRequirement() { return PHASE_2_REQUIREMENT; }

    @Override
    protected int phaseThreeRequirement() { return PHASE_3_REQUIREMENT; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        return InteractionResultHolder.m_19100_(pPlayer.m_21120_(pHand));
    }

    @Override
    public InteractionResult m_6880_(ItemStack pStack, Player pAttacker, LivingEntity pTarget, InteractionHand pHand) {
        return InteractionResult.PASS;
    }

    /**
     * Always FAIL: clicking an entity does nothing here. Vexes come only from the static trigger
     * methods.
     */
    @Override
    public InteractionResult castAtLiving(ServerPlayer player, ItemStack staff, LivingEntity target) {
        return InteractionResult.FAIL;
    }

    /**
     * Works in any phase. Returns false on a client level or while the staff is cooling down. A
     * missing target still summons the vexes; they just get none.
     */
    public static boolean triggerSwordBurst(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        if (player.m_36335_().m_41519_(EcoItems.VEX_STAFF.get())) {
            return false;
        }

        ItemStack staff = player.m_21205_();
        int phase = getStaffPhase(staff);
        LivingEntity target = findTarget(player, 28);
        summonOwnedVexes(serverLevel, player, target, phase, MODE_SWORD);
        // Cooldown shrinks with phase: 600, 500, then 300 for phase 3 and above.
        player.m_36335_().m_41524_(EcoItems.VEX_STAFF.get(), cooldownForPhase(phase));
        return true;
    }

    public static boolean triggerBowBurst(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }

        ItemStack staff = player.m_21205_();
        int phase = getStaffPhase(staff);
        // Needs phase 2 or higher. A fixed 300 cooldown applies whatever the phase.
        if (phase < 2 || player.m_36335_().m_41519_(EcoItems.VEX_STAFF.get())) {
            return false;
        }

        LivingEntity target = findTarget(player, 28);
        summonOwnedVexes(serverLevel, player, target, phase, MODE_BOW);
        player.m_36335_().m_41524_(EcoItems.VEX_STAFF.get(), 300);
        return true;
    }

    public static boolean triggerTntCircle(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }

        ItemStack staff = player.m_21205_();
        int phase = getStaffPhase(staff);
        if (phase < 3 || player.m_36335_().m_41519_(EcoItems.VEX_STAFF.get())) {
            return false;
        }

        // Prefers what the player aims at within 28, then falls back to the closest living entity
        // within 16. With no target it fails before spawning and sets no cooldown.
        LivingEntity target = findTarget(player, 28);
        if (target == null) {
            target = findNearestTarget(player, 16);
        }
        if (target == null) {
            return false;
        }

        Vex evilVex = createOwnedVex(serverLevel, player, 3, 0.0D, 0.0D, 600, new ItemStack(Items.f_41996_), MODE_TNT);
        if (evilVex == null) {
            return false;
        }

        // Moved to 1.4 above the player with zero offset, replacing the 1.2 position set inside
        // createOwnedVex.
        evilVex.m_7678_(
                player.m_20185_(),
                player.m_20186_() + 1.4D,
                player.m_20189_(),
                player.m_146908_(),
                0.0F
        );

        // These writes must come after createOwnedVex, which resets EVIL_TAG to false and the
        // arrow count to 0.
        evilVex.getPersistentData().m_128405_(TNT_ARROWS_LEFT_TAG, 16);
        evilVex.getPersistentData().m_128379_(EVIL_TAG, true);
        evilVex.getPersistentData().m_128405_("ecocraft_vex_boss_timer", 600);
        evilVex.getPersistentData().m_128359_("ecocraft_vex_boss_name", "Evil Vex");
        evilVex.m_6710_(target);

        serverLevel.m_7967_(evilVex);
        player.m_36335_().m_41524_(EcoItems.VEX_STAFF.get(), 500);
        return true;
    }

    public static void spawnAmbushVexes(ServerLevel serverLevel, ServerPlayer player, LivingEntity target, int phase) {
        ItemStack weapon = switch (phase) {
            case 1 -> new ItemStack(Items.f_42383_);
            case 2 -> new ItemStack(Items.f_42388_);
            default -> new ItemStack(Items.f_42393_);
        };

        // Phase 3 and above gives four vexes, otherwise two. Even i goes to -5 X, odd i to +5 X.
        // Integer i / 2 adds 1.5 to Z for the second pair: phase 3 gives (-5,0), (5,0), (-5,1.5),
        // (5,1.5).
        int count = phase >= 3 ? 4 : 2;
        for (int i = 0; i < count; i++) {
            int side = i % 2 == 0 ? -1 : 1;
            double forward = phase >= 3 ? (i / 2) * 1.5D : 0.0D;
            Vex ambushVex = createOwnedVex(serverLevel, player, phase, side * 5.0D, forward, 80, weapon.m_41777_(), MODE_SWORD);
            if (ambushVex != null) {
                ambushVex.m_6710_(target);
                serverLevel.m_7967_(ambushVex);
            }
        }
    }

    /**
     * Phase sets the vex count. Phase 0 or below spawns nothing.
     */
    private static void summonOwnedVexes(ServerLevel serverLevel, ServerPlayer player, LivingEntity target, int phase, String mode) {
        int vexCount = phase;
        double radius = 1.4D;

        int lifeTicks = switch (phase) {
            case 1 -> 500;
            case 2 -> 400;
            default -> 200;
        };

        for (int i = 0; i < vexCount; i++) {
            // Spread the vexes evenly on a circle around the player
            float angle = (float) (i * (Math.PI * 2.0D / Math.max(1, vexCount)));
            double offsetX = Mth.m_14089_(angle) * radius;
            double offsetZ = Mth.m_14031_(angle) * radius;

            ItemStack weapon = switch (mode) {
                case MODE_BOW -> new ItemStack(Items.f_42411_);
                case MODE_TNT -> new ItemStack(Items.f_41996_);
                default -> switch (phase) {
                    case 1 -> new ItemStack(Items.f_42383_);
                    case 2 -> new ItemStack(Items.f_42388_);
                    default -> new ItemStack(Items.f_42393_);
                };
            };
            // Bow lifetime replaces the phase default: 400 at phase 2, 300 otherwise.
            if (MODE_BOW.equals(mode)) {
                lifeTicks = switch (phase) {
                    case 2 -> 400;
                    default -> 300;
                };
            } else if (MODE_TNT.equals(mode)) {
                lifeTicks = 600;
            }

            Vex vex = createOwnedVex(serverLevel, player, phase, offsetX, offsetZ, lifeTicks, weapon, mode);
            if (vex != null) {
                // Vexes are spawned even with no live target, just without one set.
                if (target != null && target.m_6084_()) {
                    vex.m_6710_(target);
                }
                serverLevel.m_7967_(vex);
            }
        }
    }

    /**
     * Returns null if the entity can't be created. Otherwise the vex is positioned and tagged but
     * not yet added to the level, so callers may adjust it before spawning.
     */
    private static Vex createOwnedVex(ServerLevel serverLevel, ServerPlayer owner, int phase, double offsetX, double offsetZ, int lifeTicks, ItemStack weapon, String mode) {
        Vex vex = EntityType.f_20491_.m_20615_(serverLevel);
        if (vex == null) {
            return null;
        }

        // Offsets are world X/Z, not relative to the owner's facing.
        vex.m_7678_(
                owner.m_20185_() + offsetX,
                owner.m_20186_() + 1.2D,
                owner.m_20189_() + offsetZ,
                owner.m_146908_(),
                0.0F
        );
        vex.m_33987_(lifeTicks);
        vex.m_8061_(EquipmentSlot.MAINHAND, weapon);
        vex.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        // Every tag is written explicitly, so a fresh vex always starts with known mode, charge
        // and flag values.
        vex.getPersistentData().m_128362_(OWNER_TAG, owner.m_20148_());
        vex.getPersistentData().m_128405_("ecocraft_vex_phase", phase);
        vex.getPersistentData().m_128359_(MODE_TAG, mode);
        vex.getPersistentData().m_128379_(EVIL_TAG, false);
        vex.getPersistentData().m_128405_(BOW_CHARGE_TAG, 0);
        vex.getPersistentData().m_128379_(TNT_THROWN_TAG, false);
        vex.getPersistentData().m_128405_(TNT_ARROWS_LEFT_TAG, 0);
        return vex;
    }

    private static int cooldownForPhase(int phase) {
        return switch (phase) {
            case 1 -> 600;
            case 2 -> 500;
            default -> 300;
        };
    }

    /**
     * end lies range times the look vector from the eye. The box is padded by 1.5 per axis so
     * entities near the line are still tested. Returns null if nothing living, other than the
     * player, is hit.
     */
    private static LivingEntity findTarget(ServerPlayer player, double range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(range));
        AABB box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82377_(1.5D, 1.5D, 1.5D);

        EntityHitResult hit = ProjectileUtil.m_37287_(
                player,
                eye,
                end,
                box,
                entity -> entity instanceof LivingEntity living && living != player && living.m_6084_(),
                range * range
        );
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    /**
     * Ties keep whichever entity the stream meets first. Returns null if nobody else is in range.
     */
    private static LivingEntity findNearestTarget(ServerPlayer player, double range) {
        return player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(range), entity -> entity != player && entity.m_6084_())
                .stream()
                .min((a, b) -> Double.compare(player.m_20280_(a), player.m_20280_(b)))
                .orElse(null);
    }
}

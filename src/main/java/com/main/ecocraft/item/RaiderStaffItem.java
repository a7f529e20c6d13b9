/*
 * Provides the base for staffs that level up through XP stored in the stack's NBT under
 * STAFF_XP_TAG. The phase comes from that XP checked against two thresholds that subclasses
 * override. The static helpers look the thresholds up through the stack's item and fall back to 40
 * and 120 when it is not a staff. The tooltip shows the phase and the progress toward the next
 * one, or a mastered line at phase 3.
 */
package com.main.ecocraft.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class RaiderStaffItem extends Item {
    private static final String STAFF_XP_TAG = "ecocraft_staff_xp";

    protected RaiderStaffItem(Item.Properties properties) {
        // Forces a stack size of 1 on every staff, whatever properties the subclass passes.
        super(properties.m_41487_(1));
    }

    protected int phaseTwoRequirement() {
        return 40;
    }

    protected int phaseThreeRequirement() {
        return 120;
    }

    public InteractionResult castAtLiving(ServerPlayer player, ItemStack stack, LivingEntity target) {
        return InteractionResult.PASS;
    }

    public static int getStaffXp(ItemStack stack) {
        // A stack without a tag reads as 0 XP, and a tag without the key also yields 0.
        return stack.m_41782_() ? stack.m_41783_().m_128451_(STAFF_XP_TAG) : 0;
    }

    public static void addStaffXp(ItemStack stack, int amount) {
        CompoundTag tag = stack.m_41784_();
        // Creates the tag if it is missing. A negative amount can lower XP, but the total is
        // clamped at 0.
        tag.m_128405_(STAFF_XP_TAG, Math.max(0, tag.m_128451_(STAFF_XP_TAG) + amount));
    }

    public static int getStaffPhase(ItemStack stack) {
        int xp = getStaffXp(stack);
        int phaseTwo = getPhaseTwoRequirement(stack);
        int phaseThree = getPhaseThreeRequirement(stack);
        // Checks phase 3 first so that XP past both thresholds gives 3. E.g. a fang staff with 200
        // XP is below 426 but at least 164, so it is phase 2.
        if (xp >= phaseThree) {
            return 3;
        }
        if (xp >= phaseTwo) {
            return 2;
        }
        return 1;
    }

    public static int xpForNextPhase(ItemStack stack) {
        return switch (getStaffPhase(stack)) {
            case 1 -> getPhaseTwoRequirement(stack);
            case 2 -> getPhaseThreeRequirement(stack);
            // Phase 3 has no next phase, so it repeats the phase-three requirement.
            default -> getPhaseThreeRequirement(stack);
        };
    }

    public static int getPhaseTwoRequirement(ItemStack stack) {
        return stack.m_41720_() instanceof RaiderStaffItem staff ? staff.phaseTwoRequirement() : 40;
    }

    public static int getPhaseThreeRequirement(ItemStack stack) {
        return stack.m_41720_() instanceof RaiderStaffItem staff ? staff.phaseThreeRequirement() : 120;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int phase = getStaffPhase(stack);
        int xp = getStaffXp(stack);
        tooltip.add(Component.m_237110_("tooltip.ecocraft.staff_phase", phase).m_130940_(ChatFormatting.AQUA));
        if (phase < 3) {
            // Below phase 3 it shows current XP against the next threshold, e.g. 200 / 426 for a
            // phase-2 fang staff.
            tooltip.add(Component.m_237110_("tooltip.ecocraft.staff_xp", xp, xpForNextPhase(stack)).m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237115_("tooltip.ecocraft.staff_mastered").m_130940_(ChatFormatting.GOLD));
        }
    }
}

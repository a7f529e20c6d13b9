// Stand-in for Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static TargetingConditions m_148352_() {
        return new TargetingConditions();
    }

    /** A combat target is alive and is not the one looking for it. */
    public boolean test(LivingEntity source, LivingEntity target) {
        return target != source && target.m_6084_();
    }
}

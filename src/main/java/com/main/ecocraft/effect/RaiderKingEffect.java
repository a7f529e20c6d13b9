/*
 * Defines a beneficial effect that, while it is active, reapplies four short-lived effects once
 * every 20 ticks.
 */
package com.main.ecocraft.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public final class RaiderKingEffect extends MobEffect {
    public RaiderKingEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xB31515);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Lets the per-tick work run only when the remaining duration is a multiple of 20.
        return duration % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Each granted effect lasts 40 ticks at amplifier 1 with all three flags off. That is
        // twice the 20-tick refresh interval, so the effects stay up between refreshes.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, false, false, false));
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 1, false, false, false));
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, false, false, false));
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 1, false, false, false));
    }
}

// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobEffects {
    public static final MobEffect f_19594_ = register("bad_omen", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19603_ = register("jump_boost", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL);

    private MobEffects() {
    }

    private static MobEffect register(String name, MobEffectCategory category) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), new MobEffect(category, 0));
    }
}

// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    /**
     * Only four sounds exist here; the game registers hundreds.
     */
    public static final SoundEvent f_11867_ = register("entity.evoker.prepare_attack");
    public static final SoundEvent f_12512_ = register("entity.tnt.primed");
    public static final SoundEvent f_12547_ = register("block.wet_grass.step");
    public static final SoundEvent f_144073_ = register("block.azalea_leaves.break");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return ForgeRegistries.SOUND_EVENTS.register(id, SoundEvent.m_262824_(id));
    }
}

// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /**
     * Only the explosion tag exists here.
     */
    public static final TagKey<DamageType> f_268415_ = TagKey.create("damage_type", "minecraft:is_explosion");

    private DamageTypeTags() {
    }
}

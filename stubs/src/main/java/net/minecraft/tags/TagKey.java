// Stand-in for Minecraft's net.minecraft.tags.TagKey.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Registry is a plain name here, not the game's ResourceKey.
 */
public record TagKey<T>(String registry, ResourceLocation location) {
    public static <T> TagKey<T> create(String registry, String id) {
        return new TagKey<>(registry, ResourceLocation.m_135820_(id));
    }
}

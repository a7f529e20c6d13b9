// Stand-in for Minecraft's net.minecraft.resources.ResourceKey.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(String registry, String id) {
        return new ResourceKey<>(ResourceLocation.m_135820_(registry), ResourceLocation.m_135820_(id));
    }
}

// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: ids to objects both ways.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(String defaultKey) {
        this.defaultKey = defaultKey == null ? null : ResourceLocation.m_135820_(defaultKey);
    }

    public <V extends T> V register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
        byKey.put(key, value);
        keys.put(value, key);
        return value;
    }

    /** The value under the key; an unknown key gives the registry's default, as the game's registries do. */
    @Override
    public T getValue(ResourceLocation key) {
        T value = byKey.get(key);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(T value) {
        // An unregistered value gives null here; Forge gives the default key.
        return keys.get(value);
    }

    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }
}

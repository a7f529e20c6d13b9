// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemProperties: item model properties by item and id.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    private ItemProperties() {
    }

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
        return property;
    }

    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation name) {
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}

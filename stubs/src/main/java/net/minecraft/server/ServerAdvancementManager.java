// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager: loads data/*/advancements/*.json from the classpath.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClasspathPack;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        ClasspathPack.read("data").forEach((path, text) -> {
            String[] parts = path.split("/", 4);
            if (parts.length == 4 && parts[2].equals("advancements") && parts[3].endsWith(".json")) {
                ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
                List<String> criteria = List.copyOf(JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("criteria").keySet());
                advancements.put(id, new Advancement(id, criteria));
            }
        });
    }

    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}

// Stand-in for Minecraft's net.minecraft.locale.Language: en_us from every assets/*/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.ClasspathPack;

public final class Language {
    private static Map<String, String> entries;

    private Language() {
    }

    public static synchronized String getOrDefault(String key) {
        if (entries == null) {
            entries = new HashMap<>();
            ClasspathPack.read("assets").forEach((path, text) -> {
                if (path.endsWith("/lang/en_us.json")) {
                    JsonParser.parseString(text).getAsJsonObject().entrySet()
                            .forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                }
            });
        }
        return entries.getOrDefault(key, key);
    }
}

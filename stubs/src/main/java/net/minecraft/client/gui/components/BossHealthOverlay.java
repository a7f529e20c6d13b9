// Stand-in for Minecraft's net.minecraft.client.gui.components.BossHealthOverlay: the boss bars the client shows.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
    protected final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public void add(LerpingBossEvent event) {
        events.put(event.getId(), event);
    }

    public boolean shows(UUID id) {
        return events.containsKey(id);
    }
}

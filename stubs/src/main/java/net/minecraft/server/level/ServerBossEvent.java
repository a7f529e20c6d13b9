// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent: the players who see it and its visibility.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        players.add(player);
        player.bossEvents().add(this);
    }

    public void m_6539_(ServerPlayer player) {
        players.remove(player);
        player.bossEvents().remove(this);
    }

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}

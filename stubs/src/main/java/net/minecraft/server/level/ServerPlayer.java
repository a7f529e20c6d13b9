// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: keeps the chat it was sent and its advancements.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final List<Component> chat = new ArrayList<>();
    private final Set<ServerBossEvent> bossEvents = new LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.f_8924_ = server;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public void m_213846_(Component message) {
        chat.add(message);
    }

    public List<Component> chat() {
        return chat;
    }

    /** The boss bars this player was added to, as its client would show them. */
    public Set<ServerBossEvent> bossEvents() {
        return bossEvents;
    }
}

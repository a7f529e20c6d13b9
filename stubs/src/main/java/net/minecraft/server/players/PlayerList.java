// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(player -> player.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}

// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(player -> player.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** Respawns as the game does: a new ServerPlayer of the same UUID takes the old one's place; Clone, then PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(old.f_8924_, (ServerLevel) old.m_9236_());
        player.setUUID(old.m_20148_());
        player.m_6034_(old.m_20185_(), old.m_20186_(), old.m_20189_());
        old.m_146870_();
        old.m_9236_().m_7967_(player);
        players.set(players.indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}

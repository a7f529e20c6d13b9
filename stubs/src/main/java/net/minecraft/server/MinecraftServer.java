// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one overworld, its players, and the server tick.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    private final PlayerList playerList = new PlayerList();
    private ServerAdvancementManager advancements;

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerAdvancementManager m_129889_() {
        if (advancements == null) advancements = new ServerAdvancementManager();
        return advancements;
    }

    /** A player at the position, in the level and in the player list. */
    public ServerPlayer addPlayer(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, overworld);
        player.m_6034_(x, y, z);
        overworld.m_7967_(player);
        playerList.m_11314_().add(player);
        return player;
    }

    /** One server tick: time moves, then the level, its players and its entities tick with Forge's tick events. */
    public void tickServer() {
        overworld.advanceTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
        for (ServerPlayer player : overworld.m_6907_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        }
        overworld.tickEntities();
        for (ServerPlayer player : overworld.m_6907_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
    }
}

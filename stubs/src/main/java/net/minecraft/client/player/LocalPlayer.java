// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: mirrors the server player of the same UUID.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer mirrored;

    /**
     * Takes its id, UUID and inventory from the server player directly, where Minecraft's client
     * player learns them from network packets.
     */
    public LocalPlayer(ClientLevel level, ServerPlayer mirrored) {
        super(level);
        this.mirrored = mirrored;
        setId(mirrored.m_19879_());
        setUUID(mirrored.m_20148_());
        shareInventory(mirrored.m_150109_());
        syncFromServer();
    }

    public ServerPlayer serverPlayer() {
        return mirrored;
    }

    /** Takes position, rotation, motion and movement state from the server player. */
    public void syncFromServer() {
        m_7678_(mirrored.m_20185_(), mirrored.m_20186_(), mirrored.m_20189_(), mirrored.m_146908_(), mirrored.m_146909_());
        m_20256_(mirrored.m_20184_());
        f_19789_ = mirrored.f_19789_;
        f_19797_ = mirrored.f_19797_;
        onGround = mirrored.onGround;
        sprinting = mirrored.sprinting;
        underWater = mirrored.underWater;
        fallFlying = mirrored.fallFlying;
        f_20900_ = mirrored.f_20900_;
        f_20902_ = mirrored.f_20902_;
    }
}

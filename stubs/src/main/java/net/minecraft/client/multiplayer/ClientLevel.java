// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's view of the server level it mirrors.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel mirrored) {
        super(mirrored.shared(), true);
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }
}

// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: players, raids, structures, sent particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager();
    private final List<Raid> raids = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(new Shared(dimension), false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public List<ServerPlayer> m_6907_() {
        return entities().stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        shared.particles.add(new Particle(particle, x, y, z, count));
        return count;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    public Raid startRaid(BlockPos center) {
        Raid raid = new Raid(center);
        raids.add(raid);
        return raid;
    }

    /** The raid within 96 blocks of the position, as the game's raid list answers; stopped raids are gone. */
    public Raid m_8832_(BlockPos pos) {
        raids.removeIf(Raid::m_37762_);
        for (Raid raid : raids) {
            double dx = raid.m_37780_().m_123341_() - pos.m_123341_();
            double dy = raid.m_37780_().m_123342_() - pos.m_123342_();
            double dz = raid.m_37780_().m_123343_() - pos.m_123343_();
            if (dx * dx + dy * dy + dz * dz < 9216.0D) return raid;
        }
        return null;
    }
}

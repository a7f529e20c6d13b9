// Stand-in for Minecraft's net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    public AABB m_82369_(Vec3 towards) {
        double x = towards.f_82479_;
        double y = towards.f_82480_;
        double z = towards.f_82481_;
        return new AABB(minX + Math.min(0, x), minY + Math.min(0, y), minZ + Math.min(0, z),
                maxX + Math.max(0, x), maxY + Math.max(0, y), maxZ + Math.max(0, z));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(Vec3 p) {
        return p.f_82479_ >= minX && p.f_82479_ < maxX && p.f_82480_ >= minY && p.f_82480_ < maxY
                && p.f_82481_ >= minZ && p.f_82481_ < maxZ;
    }

    /** Where the segment from start to end first enters this box. */
    public Optional<Vec3> clip(Vec3 start, Vec3 end) {
        double[] from = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] delta = {end.f_82479_ - from[0], end.f_82480_ - from[1], end.f_82481_ - from[2]};
        double[] low = {minX, minY, minZ};
        double[] high = {maxX, maxY, maxZ};
        double enter = 0.0D;
        double exit = 1.0D;
        // A start inside the box gives the start itself here. The game's AABB.clip needs a face
        // crossed after the start, so it gives empty there.
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9D) {
                if (from[axis] < low[axis] || from[axis] > high[axis]) return Optional.empty();
                continue;
            }
            double t1 = (low[axis] - from[axis]) / delta[axis];
            double t2 = (high[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return Optional.empty();
        }
        return Optional.of(new Vec3(from[0] + delta[0] * enter, from[1] + delta[1] * enter, from[2] + delta[2] * enter));
    }
}

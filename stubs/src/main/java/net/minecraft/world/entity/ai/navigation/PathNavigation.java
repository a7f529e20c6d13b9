// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: keeps the destination.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 destination;
    private double speed;

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.destination = new Vec3(x, y, z);
        this.speed = speed;
        // Always true; the game returns false when no path is found.
        return true;
    }

    public Vec3 destination() {
        return destination;
    }

    public double speed() {
        return speed;
    }
}

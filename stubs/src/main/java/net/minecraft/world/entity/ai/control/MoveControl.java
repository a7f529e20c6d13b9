// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl: keeps the wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

public class MoveControl {
    private Vec3 wanted;
    private double speed;

    /**
     * Stores only; no movement follows, unlike the game.
     */
    public void m_6849_(double x, double y, double z, double speed) {
        this.wanted = new Vec3(x, y, z);
        this.speed = speed;
    }

    public Vec3 wanted() {
        return wanted;
    }

    public double speed() {
        return speed;
    }
}

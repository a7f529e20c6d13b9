// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

public record FluidState(boolean water) {
    public boolean m_76178_() {
        return !water;
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: keeps what is looked at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) {
        this.lookAt = entity;
    }

    public Entity lookAt() {
        return lookAt;
    }
}

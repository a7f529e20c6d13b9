// Stand-in for Minecraft's net.minecraft.client.renderer.entity.VexRenderer: the target of EcoCraft's mixin.
package net.minecraft.client.renderer.entity;

public class VexRenderer {
}

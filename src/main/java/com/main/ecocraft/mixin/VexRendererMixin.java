/*
 * Replaces the vex texture with mod textures when the vex's persistent data has the
 * VexStaffItem.EVIL_TAG boolean set. It picks the charging texture when m_34028_ is true. Other
 * vexes keep the original texture because the return value is overridden only in the tagged case.
 */
package com.main.ecocraft.mixin;

import com.main.ecocraft.item.VexStaffItem;

import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vex;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(VexRenderer.class)
public class VexRendererMixin {
    private static final ResourceLocation EVIL_VEX = new ResourceLocation("ecocraft", "textures/entity/illager/evil_vex.png");
    private static final ResourceLocation EVIL_VEX_CHARGING = new ResourceLocation("ecocraft", "textures/entity/illager/evil_vex_charging.png");

    @Inject(method = "getTextureLocation(Lnet/minecraft/world/entity/monster/Vex;)Lnet/minecraft/resources/ResourceLocation;", at = @At("HEAD"), cancellable = true)
    private void ecocraft$useSpecialTexture(Vex vex, CallbackInfoReturnable<ResourceLocation> cir) {
        if (vex.getPersistentData().m_128471_(VexStaffItem.EVIL_TAG)) {
            // Setting the return value in this cancellable HEAD hook ends the original method, so
            // its own texture choice never runs for tagged vexes.
            cir.setReturnValue(vex.m_34028_() ? EVIL_VEX_CHARGING : EVIL_VEX);
        }
    }
}

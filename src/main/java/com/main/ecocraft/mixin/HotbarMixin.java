/*
 * Animates the hotbar selection highlight so it slides between slots instead of jumping. Just
 * before the blit that ordinal 1 picks in renderHotbar, the first hook eases a stored x position
 * toward the selected slot and pushes a pose translated by the remaining gap. The second hook pops
 * that pose right after the blit. The pushed flag pairs each pop with a push so the pose stack
 * stays balanced.
 */
package com.main.ecocraft.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class HotbarMixin {

    @Unique
    private float ecoCraft$currentPos = -1.0F;
    @Unique
    private long ecoCraft$lastTime = System.nanoTime();
    @Unique
    private boolean ecoCraft$pushed;

    @Inject(
            method = "renderHotbar",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIIIII)V",
                    ordinal = 1
            )
    )
    private void preRenderSelection(float partialTick, GuiGraphics guiGraphics, CallbackInfo ci) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // Slots sit 20 pixels apart, so an f_35977_ index of 3 gives a target x of 60.
        int targetPos = player.m_150109_().f_35977_ * 20;
        // A negative position means no frame has run yet, so the first frame snaps to the target
        // rather than easing in from -1.
        if (ecoCraft$currentPos < 0) ecoCraft$currentPos = targetPos;

        long now = System.nanoTime();
        // Converts nanoseconds to seconds. The first delta counts from construction, but the clamp
        // below caps its effect.
        float deltaTime = (now - ecoCraft$lastTime) / 1_000_000_000.0F;
        ecoCraft$lastTime = now;

        // Slide the selection highlight towards the selected slot
        float speed = 18.0F;
        // Each frame covers deltaTime times 18 of the remaining gap, capped at the whole gap. At
        // 60 fps that is about 0.3, so moving from 0 toward 60 reaches about 18 after one frame.
        ecoCraft$currentPos += (targetPos - ecoCraft$currentPos) * Math.min(1.0F, deltaTime * speed);

        guiGraphics.m_280168_().m_85836_();
        // Offsets the draw by the eased position minus the target. With current at 18 and target
        // at 60, it translates by -42.
        guiGraphics.m_280168_().m_252880_((ecoCraft$currentPos - targetPos), 0.0F, 0.0F);
        ecoCraft$pushed = true;
    }

    @Inject(
            method = "renderHotbar",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIIIII)V",
                    ordinal = 1,
                    shift = At.Shift.AFTER
            )
    )
    private void postRenderSelection(float partialTick, GuiGraphics guiGraphics, CallbackInfo ci) {
        // Pops only if this frame pushed, because the first hook returns early when there is no
        // player.
        if (ecoCraft$pushed) {
            guiGraphics.m_280168_().m_85849_();
            ecoCraft$pushed = false;
        }
    }
}

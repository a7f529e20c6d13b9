/*
 * Keeps block-breaking progress per position on the client so that cracks stay when mining stops
 * and resume later from the same point. The continueDestroyBlock hook records the highest progress
 * for the block in f_105191_. The stopDestroyBlock hook replaces the original: it saves that
 * progress, shows its crack stage and sends it to the server. The startDestroyBlock hook restores
 * saved progress when mining begins again. The destroyBlock hook drops the entry, clears the
 * cracks and sends zero; it is the only place entries are removed.
 */
package com.main.ecocraft.mixin;

import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.BreakProgressC2SPacket;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeMixin {
    @Shadow @Final private Minecraft f_105189_;
    @Shadow private boolean f_105196_;
    @Shadow private BlockPos f_105191_;
    @Shadow private float f_105193_;
    @Shadow private float f_105194_;
    @Shadow private int f_105195_;

    /**
     * Keys are the m_7949_ form of each position. Every write takes a max with the old value, so
     * each entry holds the highest progress reached.
     */
    @Unique
    private final Map<BlockPos, Float> ecoCraft$persistentBreakProgress = new HashMap<>();

    @Inject(method = "startDestroyBlock", at = @At("TAIL"))
    private void ecoCraft$restoreProgressOnStart(BlockPos pos, Direction direction, CallbackInfoReturnable<Boolean> cir) {
        // A false result from startDestroyBlock means mining did not begin, so nothing is
        // restored.
        if (this.f_105189_.f_91073_ == null || this.f_105189_.f_91074_ == null || !cir.getReturnValue()) {
            return;
        }

        BlockPos immutablePos = pos.m_7949_();
        Float stored = this.ecoCraft$persistentBreakProgress.get(immutablePos);
        if (stored == null || stored <= 0.0F) {
            return;
        }

        this.f_105191_ = immutablePos;
        // The max keeps any larger progress already in f_105193_. With 0.45 stored and 0.1
        // current, the result is 0.45.
        this.f_105193_ = Math.max(this.f_105193_, stored);
        this.f_105194_ = this.f_105193_ * 10.0F;
        this.f_105196_ = true;
        // For 0.45, the crack stage shown is 3.
        this.f_105189_.f_91073_.m_6801_(this.f_105189_.f_91074_.m_19879_(), pos, ecoCraft$toStage(this.f_105193_));
    }

    @Inject(method = "continueDestroyBlock", at = @At("TAIL"))
    private void ecoCraft$storeProgressOnContinue(BlockPos pos, Direction direction, CallbackInfoReturnable<Boolean> cir) {
        if (this.f_105189_.f_91073_ == null || this.f_105189_.f_91074_ == null) {
            return;
        }
        // Records only while f_105196_ is set and only for the block in f_105191_, so progress
        // never lands on another position.
        if (!this.f_105196_ || !pos.equals(this.f_105191_)) {
            return;
        }

        BlockPos immutablePos = pos.m_7949_();
        float stored = Math.max(this.ecoCraft$persistentBreakProgress.getOrDefault(immutablePos, 0.0F), this.f_105193_);
        this.ecoCraft$persistentBreakProgress.put(immutablePos, stored);
        this.f_105189_.f_91073_.m_6801_(this.f_105189_.f_91074_.m_19879_(), pos, ecoCraft$toStage(stored));
    }

    @Inject(method = "stopDestroyBlock", at = @At("HEAD"), cancellable = true)
    private void ecoCraft$keepCracks(CallbackInfo ci) {
        if (this.f_105189_.f_91073_ == null || this.f_105189_.f_91074_ == null) {
            return;
        }
        if (!this.f_105196_ || this.f_105191_ == null) {
            return;
        }

        BlockPos immutablePos = this.f_105191_.m_7949_();
        // Progress is saved, shown and sent only when m_60795_ is false for the block state there;
        // otherwise the fields are just reset.
        if (!this.f_105189_.f_91073_.m_8055_(immutablePos).m_60795_()) {
            float stored = Math.max(this.ecoCraft$persistentBreakProgress.getOrDefault(immutablePos, 0.0F), this.f_105193_);
            this.ecoCraft$persistentBreakProgress.put(immutablePos, stored);
            this.f_105189_.f_91073_.m_6801_(this.f_105189_.f_91074_.m_19879_(), immutablePos, ecoCraft$toStage(stored));
            EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(immutablePos, stored));
        }

        // Cancelling skips the original method entirely, so this hook resets these three fields
        // itself. f_105193_ and f_105191_ are left unchanged.
        this.f_105196_ = false;
        this.f_105194_ = 0.0F;
        this.f_105195_ = 0;
        ci.cancel();
    }

    @Inject(method = "destroyBlock", at = @At("TAIL"))
    private void ecoCraft$clearBrokenBlock(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (this.f_105189_.f_91073_ == null || this.f_105189_.f_91074_ == null) {
            return;
        }
        // A false result keeps the stored entry, so its cracks remain.
        if (cir.getReturnValue()) {
            BlockPos immutablePos = pos.m_7949_();
            this.ecoCraft$persistentBreakProgress.remove(immutablePos);
            // Sends stage -1, a value toStage never produces, and tells the server the progress is
            // now 0.
            this.f_105189_.f_91073_.m_6801_(this.f_105189_.f_91074_.m_19879_(), pos, -1);
            EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 0.0F));
        }
    }

    @Unique
    private static int ecoCraft$toStage(float progress) {
        // Multiplies progress by 10, subtracts one and clamps to 0 to 9. For example, 0.05 gives
        // 0, 0.45 gives 3 and 1.2 gives 9.
        return Math.max(0, Math.min(9, (int)(progress * 10.0F) - 1));
    }
}

// Stand-in for Forge's net.minecraftforge.client.event.RenderHandEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    private final InteractionHand hand;
    private final PoseStack poseStack;
    private final float partialTick;
    private final ItemStack stack;

    public RenderHandEvent(InteractionHand hand, PoseStack poseStack, float partialTick, ItemStack stack) {
        this.hand = hand;
        this.poseStack = poseStack;
        this.partialTick = partialTick;
        this.stack = stack;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}

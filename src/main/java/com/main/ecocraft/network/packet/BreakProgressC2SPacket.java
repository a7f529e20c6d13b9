/*
 * Carries a block position and a break progress value from a client to the server, which hands
 * them with the sending player to PersistentMiningTracker.updateProgress.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.world.PersistentMiningTracker;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record BreakProgressC2SPacket(BlockPos pos, float progress) {
	public static void encode(BreakProgressC2SPacket msg, FriendlyByteBuf buf) {
		// Position is written before the float, the same order in which decode reads them back.
		buf.m_130064_(msg.pos);
		buf.writeFloat(msg.progress);
	}

	public static BreakProgressC2SPacket decode(FriendlyByteBuf buf) {
		return new BreakProgressC2SPacket(buf.m_130135_(), buf.readFloat());
	}

	public static void handle(BreakProgressC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// Runs on the server's main thread, and the update is skipped when the context has no
		// sending player.
		context.enqueueWork(() -> {
			if (context.getSender() != null)
				PersistentMiningTracker.updateProgress(context.getSender(), msg.pos, msg.progress);
		});
		context.setPacketHandled(true);
	}
}

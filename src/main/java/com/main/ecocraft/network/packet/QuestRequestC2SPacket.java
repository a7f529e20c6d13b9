/*
 * Sends an entity id from client to server, where it is passed with the sending player to
 * QuestEventHandler.handleQuestRequest.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.quest.QuestEventHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record QuestRequestC2SPacket(int entityId) {
	public static void encode(QuestRequestC2SPacket msg, FriendlyByteBuf buf) {
		buf.writeInt(msg.entityId);
	}

	public static QuestRequestC2SPacket decode(FriendlyByteBuf buf) {
		return new QuestRequestC2SPacket(buf.readInt());
	}

	public static void handle(QuestRequestC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// Work is queued onto the server's main thread, and nothing happens when the context has
		// no sending player.
		context.enqueueWork(() -> {
			if (context.getSender()!=null) QuestEventHandler.handleQuestRequest(context.getSender(), msg.entityId);
		});
		context.setPacketHandled(true);
	}
}

package com.main.ecocraft.network.packet;

import com.main.ecocraft.quest.QuestEventHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record QuestRefuseC2SPacket() {
	public static void encode(QuestRefuseC2SPacket msg, FriendlyByteBuf buf) {
	}

	public static QuestRefuseC2SPacket decode(FriendlyByteBuf buf) {
		return new QuestRefuseC2SPacket();
	}

	public static void handle(QuestRefuseC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			if (context.getSender() != null) QuestEventHandler.refuseActiveQuest(context.getSender());
		});
		context.setPacketHandled(true);
	}
}

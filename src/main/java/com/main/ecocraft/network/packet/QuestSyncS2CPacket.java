/*
 * Sends the player's quest display state from server to client: whether a quest exists, its title,
 * objective lines, reward, completion flag and prompt. The client stores all of it through
 * QuestClientState.apply.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.client.QuestClientState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public record QuestSyncS2CPacket(boolean hasQuest, Component title, List<Component> objectives, Component reward,
		boolean complete, Component prompt) {
	public static void encode(QuestSyncS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.hasQuest);
		buf.m_130083_(msg.title);
		// The objective count is written ahead of the objectives so decode knows how many to read;
		// an empty list writes only a zero.
		buf.writeInt(msg.objectives.size());
		for (Component objective : msg.objectives) buf.m_130083_(objective);
		buf.m_130083_(msg.reward);
		buf.writeBoolean(msg.complete);
		buf.m_130083_(msg.prompt);
	}

	public static QuestSyncS2CPacket decode(FriendlyByteBuf buf) {
		List<Component> objectives = new ArrayList<>();
		boolean hasQuest = buf.readBoolean();
		Component title = buf.m_130238_();
		int size = buf.readInt();
		for (int i = 0; i < size; i++) objectives.add(buf.m_130238_());
		// Java evaluates constructor arguments left to right, so reward, complete and prompt are
		// read in the order encode wrote them; reordering these arguments would misread the
		// stream.
		return new QuestSyncS2CPacket(hasQuest, title, objectives, buf.m_130238_(), buf.readBoolean(),
				buf.m_130238_());
	}

	public static void handle(QuestSyncS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The state is applied on the client's main thread rather than the network thread.
		context.enqueueWork(() -> QuestClientState.apply(msg));
		context.setPacketHandled(true);
	}
}

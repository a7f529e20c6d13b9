/*
 * Pushes the player's raider state from server to client in one message: flags, level and
 * experience counts, kill count, raid and village health figures, a victory timer, two text lines
 * and a flash trigger. On its main thread the client hands every field, in declaration order, to
 * RaiderClientState.apply.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.client.RaiderClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public record RaiderStatusS2CPacket(
		boolean candidate,
		boolean trusted,
		int level,
		int exp,
		int expToNext,
		int kills,
		boolean raidActive,
		int villageHealth,
		int villageHealthMax,
		int recentVictoryTicks,
		Component status,
		Component praise,
		boolean triggerFlash) {
	/**
	 * Fields are written in record declaration order and read back by position, so adding or
	 * moving a field means changing encode, decode and handle at the same place.
	 */
	public static void encode(RaiderStatusS2CPacket msg, FriendlyByteBuf buf) {
		buf.writeBoolean(msg.candidate);
		buf.writeBoolean(msg.trusted);
		buf.writeInt(msg.level);
		buf.writeInt(msg.exp);
		buf.writeInt(msg.expToNext);
		buf.writeInt(msg.kills);
		buf.writeBoolean(msg.raidActive);
		buf.writeInt(msg.villageHealth);
		buf.writeInt(msg.villageHealthMax);
		buf.writeInt(msg.recentVictoryTicks);
		buf.m_130083_(msg.status);
		buf.m_130083_(msg.praise);
		buf.writeBoolean(msg.triggerFlash);
	}

	public static RaiderStatusS2CPacket decode(FriendlyByteBuf buf) {
		// Relies on left-to-right argument evaluation: each read takes the next value encode
		// wrote, which is ten primitives, then two components, then the flag.
		return new RaiderStatusS2CPacket(
				buf.readBoolean(),
				buf.readBoolean(),
				buf.readInt(),
				buf.readInt(),
				buf.readInt(),
				buf.readInt(),
				buf.readBoolean(),
				buf.readInt(),
				buf.readInt(),
				buf.readInt(),
				buf.m_130238_(),
				buf.m_130238_(),
				buf.readBoolean());
	}

	public static void handle(RaiderStatusS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> RaiderClientState.apply(
				msg.candidate,
				msg.trusted,
				msg.level,
				msg.exp,
				msg.expToNext,
				msg.kills,
				msg.raidActive,
				msg.villageHealth,
				msg.villageHealthMax,
				msg.recentVictoryTicks,
				msg.status,
				msg.praise,
				msg.triggerFlash));
		context.setPacketHandled(true);
	}
}

/*
 * Sets up the mod's single network channel and binds six message types to it, each with its
 * encoder, decoder, handler and allowed direction. Four go from client to server and two from
 * server to client. register() has to run on both sides before any of these messages is sent,
 * since the channel can only encode types registered on it.
 */
package com.main.ecocraft.network;

import com.main.ecocraft.network.packet.BreakProgressC2SPacket;
import com.main.ecocraft.network.packet.QuestRefuseC2SPacket;
import com.main.ecocraft.network.packet.QuestRequestC2SPacket;
import com.main.ecocraft.network.packet.QuestSyncS2CPacket;
import com.main.ecocraft.network.packet.RaiderStatusS2CPacket;
import com.main.ecocraft.network.packet.StaffAbilityC2SPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class EcoNetwork {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Client and server both accept a peer only if its version string equals PROTOCOL_VERSION, so
	 * any change to a message layout below needs a new version string.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			ResourceLocation.fromNamespaceAndPath("ecocraft", "main"),
			() -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals);

	private EcoNetwork() {
	}

	public static void register() {
		// Discriminators are handed out in call order, 0 through 5, so both sides must register in
		// the same order; inserting a message in the middle renumbers every message after it.
		int id = 0;
		CHANNEL.registerMessage(id++, QuestRequestC2SPacket.class, QuestRequestC2SPacket::encode,
				QuestRequestC2SPacket::decode, QuestRequestC2SPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(id++, QuestRefuseC2SPacket.class, QuestRefuseC2SPacket::encode,
				QuestRefuseC2SPacket::decode, QuestRefuseC2SPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(id++, QuestSyncS2CPacket.class, QuestSyncS2CPacket::encode,
				QuestSyncS2CPacket::decode, QuestSyncS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(id++, RaiderStatusS2CPacket.class, RaiderStatusS2CPacket::encode,
				RaiderStatusS2CPacket::decode, RaiderStatusS2CPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(id++, BreakProgressC2SPacket.class, BreakProgressC2SPacket::encode,
				BreakProgressC2SPacket::decode, BreakProgressC2SPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		// The last registration uses id without incrementing it, which gives this message
		// discriminator 5.
		CHANNEL.registerMessage(id, StaffAbilityC2SPacket.class, StaffAbilityC2SPacket::encode,
				StaffAbilityC2SPacket::decode, StaffAbilityC2SPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
	}
}

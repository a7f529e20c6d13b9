/*
 * Asks the server to fire a staff ability that is named only by an action number. The server takes
 * the stack from the sender's m_21205_ and reads its phase through RaiderStaffItem.getStaffPhase.
 * It runs the matching ability only when that stack is one of three staffs and the phase is high
 * enough.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.item.FangStaffItem;
import com.main.ecocraft.item.RaiderStaffItem;
import com.main.ecocraft.item.TntStaffItem;
import com.main.ecocraft.item.VexStaffItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record StaffAbilityC2SPacket(int action) {
	/**
	 * These are the action numbers carried in the packet; any other value matches no branch and is
	 * ignored.
	 */
	public static final int PRIMARY = 1;
	public static final int SECONDARY = 2;
	public static final int TERTIARY = 3;

	public static void encode(StaffAbilityC2SPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.action);
	}

	public static StaffAbilityC2SPacket decode(FriendlyByteBuf buf) {
		return new StaffAbilityC2SPacket(buf.m_130242_());
	}

	public static void handle(StaffAbilityC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null) return;
			ItemStack stack = player.m_21205_();
			// Phase is read once before the item checks so each branch can gate on it; the TNT and
			// fang staffs need phase 2 for PRIMARY and phase 3 for SECONDARY.
			int phase = RaiderStaffItem.getStaffPhase(stack);
			if (stack.m_150930_(EcoItems.TNT_STAFF.get())) {
				if (msg.action == PRIMARY && phase >= 2) TntStaffItem.triggerGroundBurst(player);
				else if (msg.action == SECONDARY && phase >= 3) TntStaffItem.triggerSeekingBurst(player);
			} else if (stack.m_150930_(EcoItems.FANG_STAFF.get())) {
				if (msg.action == PRIMARY && phase >= 2) FangStaffItem.triggerTrackedFangs(player);
				else if (msg.action == SECONDARY && phase >= 3) FangStaffItem.triggerTrackingCircle(player);
			} else if (stack.m_150930_(EcoItems.VEX_STAFF.get())) {
				// On the vex staff PRIMARY works at any phase, SECONDARY needs phase 2 and
				// TERTIARY needs phase 3; a held item that is none of the three staffs does
				// nothing.
				if (msg.action == PRIMARY) VexStaffItem.triggerSwordBurst(player);
				else if (msg.action == SECONDARY && phase >= 2) VexStaffItem.triggerBowBurst(player);
				else if (msg.action == TERTIARY && phase >= 3) VexStaffItem.triggerTntCircle(player);
			}
		});
		context.setPacketHandled(true);
	}
}

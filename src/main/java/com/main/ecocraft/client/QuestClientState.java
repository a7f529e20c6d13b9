/*
 * Holds the client's copy of the current quest in static fields, which a QuestSyncS2CPacket
 * replaces as a whole. The prompt alone can be cleared without touching the rest.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.network.packet.QuestSyncS2CPacket;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class QuestClientState {
   public static boolean hasQuest;
   public static Component title = Component.m_237119_();
   public static List<Component> objectives = List.of();
   public static Component reward = Component.m_237119_();
   public static boolean complete;
   public static Component prompt = Component.m_237119_();

   private QuestClientState() {
   }

   public static void apply(QuestSyncS2CPacket packet) {
      hasQuest = packet.hasQuest();
      title = packet.title();
      // List.copyOf gives an unmodifiable copy, so later changes to the packet's list don't show
      // here; it throws if the list holds a null element.
      objectives = List.copyOf(packet.objectives());
      reward = packet.reward();
      complete = packet.complete();
      prompt = packet.prompt();
   }

   public static void clearPrompt() {
      prompt = Component.m_237119_();
   }
}

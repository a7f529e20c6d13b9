/*
 * Checks what loading the mod leaves behind: six items, the raider_king effect and the killed
 * sound in the Forge registries, and the main channel with six message types. It also checks the
 * subscribers on the mod and Forge event buses, the phase item property and the key mappings.
 * Every id is built in the ecocraft namespace by id.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.client.EcoButtonPolish;
import com.main.ecocraft.client.EcoClientAtmosphere;
import com.main.ecocraft.client.EcoHandMotion;
import com.main.ecocraft.client.EcoItemProperties;
import com.main.ecocraft.client.QuestClientState;
import com.main.ecocraft.client.QuestKeybind;
import com.main.ecocraft.client.QuestOverlay;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.QuestSyncS2CPacket;
import com.main.ecocraft.quest.QuestEventHandler;
import com.main.ecocraft.world.EcoWorldEvents;
import com.main.ecocraft.world.PersistentMiningTracker;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("ecocraft", path);
    }

    @Test
    void m1LoadRegistersContentChannelSubscribersPropertiesAndKeys() {
        for (String item : List.of("raid_axe", "raider_banner", "vex_staff", "fang_staff", "red_ball", "tnt_staff")) {
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        }
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id("raider_king")));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(id("killed")));
        // The message count and the identity check together pin EcoNetwork.CHANNEL as the channel
        // registered under main.
        assertEquals(6, NetworkRegistry.channels().get(id("main")).messages().size());
        assertTrue(EcoNetwork.CHANNEL == NetworkRegistry.channels().get(id("main")));
        // a server-to-client packet that reaches the server is not handled there
        Component text = Component.m_237113_("quest");
        EcoNetwork.CHANNEL.sendToServer(new QuestSyncS2CPacket(true, text, List.of(text), text, false, text));
        // Nothing earlier in this test starts a quest, so only the sync packet could have turned
        // hasQuest on.
        assertFalse(QuestClientState.hasQuest);

        EventBus modBus = (EventBus) FMLJavaModLoadingContext.get().getModEventBus();
        // Only membership is checked here: the order of the classes and any extra registrations do
        // not matter.
        assertTrue(modBus.registeredClasses().containsAll(List.of(QuestKeybind.class, EcoItemProperties.class)));
        assertTrue(MinecraftForge.EVENT_BUS.registeredClasses().containsAll(List.of(QuestKeybind.Runtime.class, QuestOverlay.class,
                QuestEventHandler.class, EcoWorldEvents.class, PersistentMiningTracker.class, CameraHandler.class,
                EcoClientAtmosphere.class, EcoButtonPolish.class, EcoHandMotion.class)));

        for (String staff : List.of("vex_staff", "fang_staff", "tnt_staff")) {
            Item item = ForgeRegistries.ITEMS.getValue(id(staff));
            // A new staff with no staff XP reads 1.0 for phase; the level and entity arguments are
            // null and the seed is 0.
            assertEquals(1.0F, ItemProperties.getProperty(item, id("phase")).unclampedCall(new ItemStack(item), null, null, 0));
        }
        // The bound key codes are compared in registration order, so adding or reordering a key
        // mapping changes this expected list.
        assertEquals(List.of(90, 88, 82, 89, 85), mc.f_91066_.keyMappings.stream().map(KeyMapping::getKey).toList());
    }
}

// Stand-in for Minecraft's net.minecraft.client.main.Main: starts the game with EcoCraft and asks a farmer for a quest.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.phys.EntityHitResult;

public final class Main {
    private Main() {
    }

    /**
     * Unlike Minecraft's launcher, which parses the arguments and runs the game loop, this ignores
     * args and plays one scripted tick.
     */
    public static void main(String[] args) {
        Minecraft minecraft = Minecraft.m_91087_();
        MinecraftServer server = minecraft.startWorld();
        ServerPlayer player = minecraft.joinPlayer(0.5D, 64.0D, 0.5D);
        Villager farmer = EntityType.VILLAGER.m_20615_(server.overworld());
        farmer.setVillagerData(new VillagerData(VillagerProfession.FARMER));
        farmer.m_6034_(2.5D, 64.0D, 0.5D);
        server.overworld().m_7967_(farmer);

        minecraft.f_91077_ = new EntityHitResult(farmer);
        minecraft.f_91066_.key("key.ecocraft.quest").press();
        minecraft.tick();

        System.out.println("Chat:");
        for (Component line : player.chat()) System.out.println("  " + line.getString());
        System.out.println("HUD:");
        minecraft.render(0.0F).texts.forEach(text -> System.out.println("  " + text.text()));
    }
}

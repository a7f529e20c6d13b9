// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client, which owns the integrated server, ticks and renders.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public Screen screen;
    public boolean paused;
    private final Window window = new Window();
    private MinecraftServer server;
    /** What the last frame's camera event ended with, and the pose its hand was drawn with. */
    public ViewportEvent.ComputeCameraAngles lastCamera;
    public PoseStack lastHandPose;

    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public boolean m_91104_() {
        return paused;
    }

    public MinecraftServer server() {
        return server;
    }

    /** Loads the mods if not yet done and opens a fresh world: a new integrated server and the client's view of it. */
    public MinecraftServer startWorld() {
        ModLoader.load();
        server = new MinecraftServer();
        f_91073_ = new ClientLevel(server.overworld());
        f_91074_ = null;
        f_91077_ = null;
        screen = null;
        return server;
    }

    /** The client's player joins the world at the position. */
    public ServerPlayer joinPlayer(double x, double y, double z) {
        ServerPlayer player = server.addPlayer(x, y, z);
        f_91074_ = new LocalPlayer(f_91073_, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The client's player respawns: the server replaces it and the client mirrors the new one. */
    public ServerPlayer respawnPlayer() {
        ServerPlayer player = server.m_6846_().respawn(f_91074_.serverPlayer());
        f_91074_ = new LocalPlayer(f_91073_, player);
        return player;
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        server.tickServer();
        if (f_91074_ != null) f_91074_.syncFromServer();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: camera angles, the held item, the HUD overlays and the open screen; returns what was drawn. */
    public GuiGraphics render(float partialTick) {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91074_ != null) {
            lastCamera = new ViewportEvent.ComputeCameraAngles(partialTick, f_91074_.m_5675_(partialTick), f_91074_.m_5686_(partialTick), 0.0F);
            MinecraftForge.EVENT_BUS.post(lastCamera);
            lastHandPose = new PoseStack();
            MinecraftForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, lastHandPose, partialTick, f_91074_.m_21205_()));
        }
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, overlay.type()));
        }
        if (screen != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
        return graphics;
    }
}

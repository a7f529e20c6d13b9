// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode: the target of EcoCraft's mixin.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}

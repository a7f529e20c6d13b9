// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GRAY, GOLD, RED, GREEN, WHITE
}

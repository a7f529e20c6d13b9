// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, EVENT, MOB_SUMMONED, COMMAND
}

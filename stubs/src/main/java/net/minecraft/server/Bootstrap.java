// Stand-in for Minecraft's net.minecraft.server.Bootstrap: fills the registries with the vanilla content.
package net.minecraft.server;

import java.util.List;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.entity.npc.VillagerProfession",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.item.alchemy.Potions")) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Potions {
    /**
     * Only two of the game's potions exist here.
     */
    public static final Potion EMPTY = ForgeRegistries.POTIONS.register(ResourceLocation.m_135820_("minecraft:empty"), new Potion());
    public static final Potion f_43587_ = ForgeRegistries.POTIONS.register(ResourceLocation.m_135820_("minecraft:regeneration"), new Potion());

    private Potions() {
    }
}

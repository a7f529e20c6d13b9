// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    /**
     * Plain records, not registered like the game's.
     */
    public static final Enchantment f_44959_ = new Enchantment("minecraft:multishot");
    public static final Enchantment f_44960_ = new Enchantment("minecraft:quick_charge");
    public static final Enchantment f_44977_ = new Enchantment("minecraft:sharpness");

    private Enchantments() {
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    /**
     * No damage, speed or mineable tag.
     */
    public DiggerItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}

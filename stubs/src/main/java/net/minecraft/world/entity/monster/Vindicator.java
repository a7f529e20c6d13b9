// Stand-in for Minecraft's net.minecraft.world.entity.monster.Vindicator.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Game has AbstractIllager in between.
 */
public class Vindicator extends Monster {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }
}

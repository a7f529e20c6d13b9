// Stand-in for Minecraft's net.minecraft.world.entity.monster.Pillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Game has AbstractIllager in between.
 */
public class Pillager extends Monster {
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }
}

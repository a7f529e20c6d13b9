// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * No potion effects carried, unlike the game.
 */
public class Arrow extends AbstractArrow {
    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.ARROW, shooter, level);
    }
}

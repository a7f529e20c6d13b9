// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Llama.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The game puts AbstractChestedHorse in between.
 */
public class Llama extends AgeableMob {
    public Llama(EntityType<? extends Llama> type, Level level) {
        super(type, level);
    }
}

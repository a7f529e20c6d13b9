// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/**
 * Lacks the game's hit result and level.
 */
public record UseOnContext(Player player, InteractionHand hand, BlockPos pos) {
}

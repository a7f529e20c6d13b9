// Stand-in for Forge's net.minecraftforge.common.extensions.IForgeItem.
package net.minecraftforge.common.extensions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public interface IForgeItem {
    default boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        // Any slot passes, unlike Forge's slot check.
        return true;
    }

    default EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return null;
    }
}

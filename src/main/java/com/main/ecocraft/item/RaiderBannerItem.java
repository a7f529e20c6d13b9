/*
 * Makes a banner item that places the banner blocks handed to its parent and that can be worn only
 * in the head slot.
 */
package com.main.ecocraft.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.extensions.IForgeItem;

public class RaiderBannerItem extends BannerItem implements IForgeItem {
    public RaiderBannerItem(Item.Properties properties) {
        super(Blocks.f_50422_, Blocks.f_50438_, properties);
    }

    @Override
    public boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        // Only the head slot accepts it; getEquipmentSlot also routes automatic equipping to the
        // head.
        return armorType == EquipmentSlot.HEAD;
    }

    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return EquipmentSlot.HEAD;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return super.m_6225_(context);
    }
}

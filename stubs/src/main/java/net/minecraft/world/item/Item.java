// Stand-in for Minecraft's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.extensions.IForgeItem;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements IForgeItem {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public String getDescriptionId() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return "item." + key.getNamespace() + "." + key.getPath();
    }

    public Component m_41466_() {
        return Component.m_237115_(getDescriptionId());
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes; the game's Item starts eating when the item is edible.
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public int getMaxStackSize() {
        return properties.maxDamage > 0 ? 1 : properties.maxStackSize;
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) {
            // Accepts any size even after durability; the game throws when a damageable item is
            // given a stack size.
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}

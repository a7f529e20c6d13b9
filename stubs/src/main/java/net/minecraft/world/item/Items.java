// Stand-in for Minecraft's net.minecraft.world.item.Items: the items EcoCraft names, block items included.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = register("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
    public static final Item f_220219_ = register("goat_horn", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item f_42393_ = register("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties()));
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item f_42391_ = register("diamond_axe", new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()));
    /**
     * A DiggerItem with only a tier here, unlike Minecraft's PickaxeItem, which also sets attack
     * damage and speed.
     */
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new DiggerItem(Tiers.IRON, new Item.Properties()));
    public static final Item IRON_SHOVEL = register("iron_shovel", new DiggerItem(Tiers.IRON, new Item.Properties()));
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties()));
    /**
     * A plain Item with durability here, unlike Minecraft, where the crossbow is a CrossbowItem.
     */
    public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties().durability(465)));
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties()));
    public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties()));
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_41996_ = block(Blocks.QUEST_BLOCKS, "tnt");
    public static final Item f_42129_ = block(Blocks.QUEST_BLOCKS, "hay_block");
    public static final Item WHITE_BANNER = register("white_banner", new BannerItem(Blocks.WHITE_BANNER, Blocks.WHITE_BANNER, new Item.Properties().m_41487_(16)));
    public static final Item LIGHT_GRAY_BANNER = register("light_gray_banner", new BannerItem(Blocks.f_50422_, Blocks.f_50438_, new Item.Properties().m_41487_(16)));

    static {
        for (Block block : List.of(Blocks.f_50493_, Blocks.f_50546_, Blocks.f_50440_, Blocks.f_152549_, Blocks.f_50004_, Blocks.f_50745_,
                Blocks.f_50483_, Blocks.f_50652_, Blocks.f_50079_, Blocks.f_50041_, Blocks.OAK_LOG, Blocks.OAK_LEAVES, Blocks.DARK_OAK_LEAVES)) {
            register(ForgeRegistries.BLOCKS.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
        }
        for (Block block : Blocks.QUEST_BLOCKS) {
            String name = ForgeRegistries.BLOCKS.getKey(block).getPath();
            if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation("minecraft", name))) {
                register(name, new BlockItem(block, new Item.Properties()));
            }
        }
        for (String name : List.of("apple", "beef", "beetroot", "blue_dye", "bone_meal", "book", "bread", "carrot",
                "chainmail_chestplate", "chicken", "clay_ball", "coal", "cod", "compass", "cooked_beef", "cooked_chicken",
                "cooked_cod", "cooked_porkchop", "cooked_salmon", "copper_ingot", "dried_kelp", "ender_pearl", "experience_bottle",
                "feather", "fermented_spider_eye", "flint", "glass_bottle", "glow_ink_sac", "glowstone_dust", "gold_ingot",
                "golden_carrot", "gunpowder", "ink_sac", "iron_ingot", "iron_nugget", "item_frame", "kelp", "lapis_lazuli", "lead",
                "leather", "leather_boots", "leather_helmet", "lime_dye", "map", "melon_seeds", "melon_slice", "mutton", "name_tag",
                "nether_wart", "paper", "porkchop", "potato", "prismarine_shard", "pufferfish", "pumpkin_pie", "quartz", "rabbit",
                "rabbit_hide", "rabbit_stew", "red_dye", "redstone", "salmon", "shears", "shield", "slime_ball", "spider_eye", "stick",
                "string", "sugar", "tropical_fish", "yellow_dye")) {
            // Each name becomes a plain Item with default properties, so shears, shield and
            // leather armour lack Minecraft's ShearsItem, ShieldItem and ArmorItem types, and
            // foods carry no food properties.
            register(name, new Item(new Item.Properties()));
        }
    }

    private Items() {
    }

    private static Item block(List<Block> blocks, String name) {
        Block block = blocks.stream().filter(b -> ForgeRegistries.BLOCKS.getKey(b).getPath().equals(name)).findFirst().orElseThrow();
        return register(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
    }
}

/*
 * Registers the mod's six items under "ecocraft" with a deferred register, which must be attached
 * to the mod event bus through register. Each entry is a supplier, so the item objects are built
 * when the registry fires, not when this class loads. The axe and banner set a stack size of 1
 * here, and the staffs get theirs from RaiderStaffItem's constructor.
 */
package com.main.ecocraft.item;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class EcoItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ecocraft");

    public static final RegistryObject<Item> RAID_AXE = ITEMS.register(
            "raid_axe",
            () -> new AxeItem(Tiers.IRON, 10.0F, -3.0F, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<Item> RAIDER_BANNER = ITEMS.register(
            "raider_banner",
            () -> new RaiderBannerItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );

    public static final RegistryObject<Item> VEX_STAFF = ITEMS.register(
            "vex_staff",
            () -> new VexStaffItem(new Item.Properties().m_41497_(Rarity.EPIC))
    );

    public static final RegistryObject<Item> FANG_STAFF = ITEMS.register(
            "fang_staff",
            () -> new FangStaffItem(new Item.Properties().m_41497_(Rarity.EPIC))
    );

    public static final RegistryObject<Item> RED_BALL = ITEMS.register(
            "red_ball",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))
    );

    public static final RegistryObject<Item> TNT_STAFF = ITEMS.register(
            "tnt_staff",
            () -> new TntStaffItem(new Item.Properties().m_41497_(Rarity.EPIC))
    );

    private EcoItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}

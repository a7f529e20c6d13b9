// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries; touching it fills the vanilla content.
package net.minecraftforge.registries;

import net.minecraft.server.Bootstrap;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("minecraft:air");
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("minecraft:air");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("minecraft:pig");
    public static final ForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = new ForgeRegistry<>("minecraft:none");
    public static final ForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(null);
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(null);
    public static final ForgeRegistry<Potion> POTIONS = new ForgeRegistry<>("minecraft:empty");

    static {
        Bootstrap.bootStrap();
    }

    private ForgeRegistries() {
    }
}

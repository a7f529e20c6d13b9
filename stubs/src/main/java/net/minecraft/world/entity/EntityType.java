// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: the entity types EcoCraft names, each with its factory.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Vex> f_20491_ = register("vex", Vex::new, 0.4F, 0.8F);
    public static final EntityType<Vindicator> f_20493_ = register("vindicator", Vindicator::new, 0.6F, 1.95F);
    public static final EntityType<Witch> f_20495_ = register("witch", Witch::new, 0.6F, 1.95F);
    public static final EntityType<Pillager> f_20513_ = register("pillager", Pillager::new, 0.6F, 1.95F);
    public static final EntityType<Evoker> f_20568_ = register("evoker", Evoker::new, 0.6F, 1.95F);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, 0.6F, 1.95F);
    public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", WanderingTrader::new, 0.6F, 1.95F);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", IronGolem::new, 1.4F, 2.7F);
    public static final EntityType<Llama> LLAMA = register("llama", Llama::new, 0.9F, 1.87F);
    public static final EntityType<Warden> WARDEN = register("warden", Warden::new, 0.9F, 2.9F);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, 16.0F, 8.0F);
    /**
     * Zombie, drowned, skeleton and spider create plain Monster objects, not the game's own
     * subclasses.
     */
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 0.6F, 1.95F);
    public static final EntityType<Monster> DROWNED = register("drowned", Monster::new, 0.6F, 1.95F);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 0.6F, 1.99F);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new, 1.4F, 0.9F);
    /**
     * Cow, pig and rabbit create plain Mob objects, not the game's animal classes.
     */
    public static final EntityType<Mob> COW = register("cow", Mob::new, 0.9F, 1.4F);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, 0.9F, 0.9F);
    public static final EntityType<Mob> RABBIT = register("rabbit", Mob::new, 0.4F, 0.5F);
    /**
     * A null factory makes m_20615_ return null for item, TNT, evoker fangs and arrow, which the
     * game does create; for player the game also gives null.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0.25F, 0.25F);
    public static final EntityType<PrimedTnt> TNT = register("tnt", null, 0.98F, 0.98F);
    public static final EntityType<EvokerFangs> EVOKER_FANGS = register("evoker_fangs", null, 0.5F, 0.8F);
    public static final EntityType<Arrow> ARROW = register("arrow", null, 0.5F, 0.5F);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height) {
        return ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), new EntityType<>(factory, width, height));
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public String m_147048_() {
        return ForgeRegistries.ENTITY_TYPES.getKey(this).getPath();
    }

    public Component m_20676_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_("entity." + key.getNamespace() + "." + key.getPath());
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerProfession.
package net.minecraft.world.entity.npc;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class VillagerProfession {
    public static final VillagerProfession f_35585_ = register("none");
    public static final VillagerProfession f_35596_ = register("nitwit");
    public static final VillagerProfession FARMER = register("farmer");
    public static final VillagerProfession FISHERMAN = register("fisherman");
    public static final VillagerProfession SHEPHERD = register("shepherd");
    public static final VillagerProfession FLETCHER = register("fletcher");
    public static final VillagerProfession LIBRARIAN = register("librarian");
    public static final VillagerProfession CARTOGRAPHER = register("cartographer");
    public static final VillagerProfession CLERIC = register("cleric");
    public static final VillagerProfession ARMORER = register("armorer");
    public static final VillagerProfession WEAPONSMITH = register("weaponsmith");
    public static final VillagerProfession TOOLSMITH = register("toolsmith");
    public static final VillagerProfession BUTCHER = register("butcher");
    public static final VillagerProfession LEATHERWORKER = register("leatherworker");
    public static final VillagerProfession MASON = register("mason");

    /**
     * Only a name is kept; the game's profession also holds job-site, requested-item and
     * work-sound data.
     */
    private final String name;

    private VillagerProfession(String name) {
        this.name = name;
    }

    private static VillagerProfession register(String name) {
        return ForgeRegistries.VILLAGER_PROFESSIONS.register(new ResourceLocation("minecraft", name), new VillagerProfession(name));
    }

    @Override
    public String toString() {
        return name;
    }
}

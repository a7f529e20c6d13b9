/*
 * Holds the fixed catalogue of quests and rewards that each quest giver can offer, keyed by a
 * namespaced id string. All tables are built once during class initialisation through the two
 * private factory helpers, so a malformed row, such as a repeated map key, fails the whole class
 * load rather than a single lookup. Callers ask for a giver's quest pool and reward pool by the
 * same id and get back a shared unmodifiable list. Ids missing from the tables fall back to a
 * small default pool. Two further lists name the giver ids, split into a village group and a
 * raider group, so callers can walk them in a fixed order.
 */
package com.main.ecocraft.quest;

import java.util.List;
import java.util.Map;

/**
 * The class is final and has a private constructor, so it serves only as a static holder with no
 * instance state. No method must be called first, because every table is ready once the class has
 * loaded. The static finals are initialised in declaration order, and the helpers q and reward
 * that build the rows read no fields. That means no field depends on another being set earlier.
 * Everything handed out is an unmodifiable List.of or Map.ofEntries result, so one list object can
 * be given to many callers without copying.
 */
public final class QuestPools {
    /**
     * Fourteen giver ids. Thirteen use the minecraft namespace and the last uses the ecocraft
     * namespace. That exact string is also the key in QUESTS and REWARDS, so renaming it in one
     * place but not the others makes its lookups fall through to the default pools. Every id
     * listed here has its own entry in both maps, so questsFor and rewardsFor return a specific
     * pool, never the defaults, for a village giver. List.of rejects null elements and keeps the
     * written order, which is the order callers see when iterating.
     */
    private static final List<String> VILLAGE_GIVERS = List.of(
            "minecraft:farmer",
            "minecraft:fisherman",
            "minecraft:shepherd",
            "minecraft:fletcher",
            "minecraft:librarian",
            "minecraft:cartographer",
            "minecraft:cleric",
            "minecraft:armorer",
            "minecraft:weaponsmith",
            "minecraft:toolsmith",
            "minecraft:butcher",
            "minecraft:leatherworker",
            "minecraft:mason",
            "ecocraft:wandering_trader"
    );

    /**
     * Four raider ids, none of which appear in VILLAGE_GIVERS. Each has entries in both QUESTS and
     * REWARDS, but their reward pools are far smaller than the village ones: the pillager and
     * vindicator lists hold one reward each, and the witch and evoker lists hold five. A raider id
     * added here without matching map entries would get the default emerald quest and the bread or
     * coal rewards instead of its own pools.
     */
    private static final List<String> RAIDER_GIVERS = List.of(
            "minecraft:pillager",
            "minecraft:vindicator",
            "minecraft:witch",
            "minecraft:evoker"
    );

    /**
     * Fallback quest pool with a single entry, returned by questsFor for any id that is not a
     * QUESTS key. It is built with the same q helper as the main tables, so its arguments follow
     * the same order: key, objective type, target id, the value passed as baseRequired (4 here),
     * the value passed as requiredPerTenLevels (1 here), then display name. Because the list holds
     * one quest, any pick from it for an unknown giver yields this emerald collection objective.
     */
    private static final List<QuestDefinition> DEFAULT_QUESTS = List.of(
            q("default_emeralds", QuestObjectiveType.COLLECT_ITEM, "minecraft:emerald", 4, 1, "Bring Emeralds")
    );

    /**
     * Fallback reward pool, two items long, for ids without a REWARDS entry. Arguments to reward
     * run: item id, the value passed as minCount, the value passed as maxCount, the value passed
     * as bonusEveryLevels, then display name. For example, the coal entry carries 2, 4 and 25. As
     * in every reward row in this class, the minimum passed is no larger than the maximum, so any
     * range formed from the two is non-empty.
     */
    private static final List<QuestRewardDefinition> DEFAULT_REWARDS = List.of(
            reward("minecraft:bread", 1, 2, 30, "bread"),
            reward("minecraft:coal", 2, 4, 25, "coal")
    );

    /**
     * Per-giver quest pools, keyed by the same id strings as the giver lists. Map.ofEntries throws
     * IllegalArgumentException on a repeated key and NullPointerException on a null key or value.
     * Either error surfaces as a failure to initialise the whole class, so each new giver needs a
     * fresh key. Iteration order of this map is unspecified; use villageGivers or raiderGivers for
     * a stable order. Most pools hold ten quests, while the fisherman, cleric and butcher pools
     * hold twelve. One target can appear under several objective types, such as pumpkin both
     * collected and placed for the farmer, so the key, not the target, tells rows apart.
     */
    private static final Map<String, List<QuestDefinition>> QUESTS = Map.ofEntries(
            Map.entry("minecraft:farmer", List.of(
                    q("farmer_wheat", QuestObjectiveType.COLLECT_ITEM, "minecraft:wheat", 18, 2, "Harvest Wheat Bundles"),
                    q("farmer_carrot", QuestObjectiveType.COLLECT_ITEM, "minecraft:carrot", 16, 2, "Pull Fresh Carrots"),
                    q("farmer_potato", QuestObjectiveType.COLLECT_ITEM, "minecraft:potato", 16, 2, "Gather Potatoes"),
                    q("farmer_beetroot", QuestObjectiveType.COLLECT_ITEM, "minecraft:beetroot", 14, 2, "Bring Beetroots"),
                    q("farmer_pumpkin", QuestObjectiveType.COLLECT_ITEM, "minecraft:pumpkin", 6, 1, "Collect Pumpkins"),
                    q("farmer_melon", QuestObjectiveType.COLLECT_ITEM, "minecraft:melon_slice", 18, 2, "Slice Melons"),
                    q("farmer_cane", QuestObjectiveType.COLLECT_ITEM, "minecraft:sugar_cane", 18, 2, "Cut Sugar Cane"),
                    q("farmer_hay", QuestObjectiveType.BREAK_BLOCK, "minecraft:hay_block", 5, 1, "Break Hay Bales"),
                    q("farmer_bread", QuestObjectiveType.CRAFT_ITEM, "minecraft:bread", 4, 1, "Bake Village Bread"),
                    q("farmer_place_pumpkin", QuestObjectiveType.PLACE_BLOCK, "minecraft:pumpkin", 5, 1, "Set Pumpkin Crates")
            )),
            Map.entry("minecraft:fisherman", List.of(
                    q("fisherman_cod", QuestObjectiveType.COLLECT_ITEM, "minecraft:cod", 8, 1, "Catch Cod"),
                    q("fisherman_salmon", QuestObjectiveType.COLLECT_ITEM, "minecraft:salmon", 8, 1, "Catch Salmon"),
                    q("fisherman_puffer", QuestObjectiveType.COLLECT_ITEM, "minecraft:pufferfish", 4, 1, "Find Pufferfish"),
                    q("fisherman_tropical", QuestObjectiveType.COLLECT_ITEM, "minecraft:tropical_fish", 5, 1, "Bring Tropical Fish"),
                    q("fisherman_kelp", QuestObjectiveType.COLLECT_ITEM, "minecraft:dried_kelp", 18, 2, "Dry Kelp Supplies"),
                    q("fisherman_gravel", QuestObjectiveType.BREAK_BLOCK, "minecraft:gravel", 10, 2, "Clear River Gravel"),
                    q("fisherman_sand", QuestObjectiveType.BREAK_BLOCK, "minecraft:sand", 14, 2, "Gather Shore Sand"),
                    q("fisherman_drowned", QuestObjectiveType.KILL_ENTITY, "minecraft:drowned", 3, 1, "Drive Away Drowned"),
                    q("fisherman_place_barrel", QuestObjectiveType.PLACE_BLOCK, "minecraft:barrel", 3, 1, "Set New Barrels"),
                    q("fisherman_craft_campfire", QuestObjectiveType.CRAFT_ITEM, "minecraft:campfire", 2, 1, "Build Drying Fires"),
                    q("fisherman_fish_cod", QuestObjectiveType.FISH_ITEM, "minecraft:cod", 5, 1, "Hook Fresh Cod"),
                    q("fisherman_fish_salmon", QuestObjectiveType.FISH_ITEM, "minecraft:salmon", 5, 1, "Hook Fresh Salmon")
            )),
            Map.entry("minecraft:shepherd", List.of(
                    q("shepherd_white_wool", QuestObjectiveType.COLLECT_ITEM, "minecraft:white_wool", 10, 2, "Bring White Wool"),
                    q("shepherd_black_wool", QuestObjectiveType.COLLECT_ITEM, "minecraft:black_wool", 10, 2, "Bring Black Wool"),
                    q("shepherd_brown_wool", QuestObjectiveType.COLLECT_ITEM, "minecraft:brown_wool", 10, 2, "Bring Brown Wool"),
                    q("shepherd_gray_wool", QuestObjectiveType.COLLECT_ITEM, "minecraft:gray_wool", 10, 2, "Bring Gray Wool"),
                    q("shepherd_white_carpet", QuestObjectiveType.COLLECT_ITEM, "minecraft:white_carpet", 18, 2, "Lay White Carpet"),
                    q("shepherd_red_dye", QuestObjectiveType.COLLECT_ITEM, "minecraft:red_dye", 10, 2, "Mix Red Dye"),
                    q("shepherd_yellow_dye", QuestObjectiveType.COLLECT_ITEM, "minecraft:yellow_dye", 10, 2, "Mix Yellow Dye"),
                    q("shepherd_blue_dye", QuestObjectiveType.COLLECT_ITEM, "minecraft:blue_dye", 10, 2, "Mix Blue Dye"),
                    q("shepherd_craft_bed", QuestObjectiveType.CRAFT_ITEM, "minecraft:white_bed", 2, 1, "Sew White Beds"),
                    q("shepherd_place_carpet", QuestObjectiveType.PLACE_BLOCK, "minecraft:white_carpet", 14, 2, "Lay Soft Carpet")
            )),
            Map.entry("minecraft:fletcher", List.of(
                    q("fletcher_feather", QuestObjectiveType.COLLECT_ITEM, "minecraft:feather", 14, 2, "Collect Feathers"),
                    q("fletcher_flint", QuestObjectiveType.COLLECT_ITEM, "minecraft:flint", 12, 2, "Bring Flint"),
                    q("fletcher_string", QuestObjectiveType.COLLECT_ITEM, "minecraft:string", 12, 2, "Twist Bowstrings"),
                    q("fletcher_stick", QuestObjectiveType.COLLECT_ITEM, "minecraft:stick", 16, 3, "Cut Arrow Shafts"),
                    q("fletcher_arrow", QuestObjectiveType.COLLECT_ITEM, "minecraft:arrow", 20, 3, "Fill Arrow Bundles"),
                    q("fletcher_bamboo", QuestObjectiveType.COLLECT_ITEM, "minecraft:bamboo", 20, 3, "Gather Bamboo"),
                    q("fletcher_skeleton", QuestObjectiveType.KILL_ENTITY, "minecraft:skeleton", 5, 1, "Break Skeleton Lines"),
                    q("fletcher_spider", QuestObjectiveType.KILL_ENTITY, "minecraft:spider", 5, 1, "Hunt String Beasts"),
                    q("fletcher_craft_arrow", QuestObjectiveType.CRAFT_ITEM, "minecraft:arrow", 16, 4, "Craft Arrow Flights"),
                    q("fletcher_place_target", QuestObjectiveType.PLACE_BLOCK, "minecraft:target", 3, 1, "Set New Targets")
            )),
            Map.entry("minecraft:librarian", List.of(
                    q("librarian_paper", QuestObjectiveType.COLLECT_ITEM, "minecraft:paper", 18, 2, "Collect Paper Sheets"),
                    q("librarian_book", QuestObjectiveType.COLLECT_ITEM, "minecraft:book", 8, 1, "Bind New Books"),
                    q("librarian_ink", QuestObjectiveType.COLLECT_ITEM, "minecraft:ink_sac", 10, 2, "Refill Ink Supplies"),
                    q("librarian_feather", QuestObjectiveType.COLLECT_ITEM, "minecraft:feather", 10, 2, "Prepare Quills"),
                    q("librarian_bookshelf", QuestObjectiveType.BREAK_BLOCK, "minecraft:bookshelf", 5, 1, "Recover Old Shelves"),
                    q("librarian_lantern", QuestObjectiveType.COLLECT_ITEM, "minecraft:lantern", 4, 1, "Light the Archive"),
                    q("librarian_glow_ink", QuestObjectiveType.COLLECT_ITEM, "minecraft:glow_ink_sac", 4, 1, "Bring Glow Ink"),
                    q("librarian_lectern", QuestObjectiveType.BREAK_BLOCK, "minecraft:lectern", 3, 1, "Recover Lecterns"),
                    q("librarian_craft_bookshelf", QuestObjectiveType.CRAFT_ITEM, "minecraft:bookshelf", 3, 1, "Craft New Bookshelves"),
                    q("librarian_place_lantern", QuestObjectiveType.PLACE_BLOCK, "minecraft:lantern", 4, 1, "Place Study Lanterns")
            )),
            Map.entry("minecraft:cartographer", List.of(
                    q("cartographer_paper", QuestObjectiveType.COLLECT_ITEM, "minecraft:paper", 20, 2, "Prepare Mapping Paper"),
                    q("cartographer_compass", QuestObjectiveType.COLLECT_ITEM, "minecraft:compass", 4, 1, "Forge Compasses"),
                    q("cartographer_glass", QuestObjectiveType.COLLECT_ITEM, "minecraft:glass_pane", 12, 2, "Cut Glass Panes"),
                    q("cartographer_cane", QuestObjectiveType.COLLECT_ITEM, "minecraft:sugar_cane", 16, 2, "Bring River Cane"),
                    q("cartographer_redstone", QuestObjectiveType.COLLECT_ITEM, "minecraft:redstone", 16, 2, "Tune Tracking Dust"),
                    q("cartographer_sand", QuestObjectiveType.BREAK_BLOCK, "minecraft:sand", 12, 2, "Sample Desert Sand"),
                    q("cartographer_cactus", QuestObjectiveType.COLLECT_ITEM, "minecraft:cactus", 10, 2, "Bring Cactus Ink"),
                    q("cartographer_frame", QuestObjectiveType.COLLECT_ITEM, "minecraft:item_frame", 6, 1, "Build Map Frames"),
                    q("cartographer_craft_map", QuestObjectiveType.CRAFT_ITEM, "minecraft:map", 2, 1, "Craft Explorer Maps"),
                    q("cartographer_place_frame", QuestObjectiveType.CRAFT_ITEM, "minecraft:item_frame", 4, 1, "Hang Map Frames")
            )),
            Map.entry("minecraft:cleric", List.of(
                    q("cleric_redstone", QuestObjectiveType.COLLECT_ITEM, "minecraft:redstone", 18, 2, "Gather Redstone"),
                    q("cleric_glowstone", QuestObjectiveType.COLLECT_ITEM, "minecraft:glowstone_dust", 12, 2, "Bring Glowstone Dust"),
                    q("cleric_gold", QuestObjectiveType.COLLECT_ITEM, "minecraft:gold_ingot", 8, 1, "Stock Gold Ingots"),
                    q("cleric_nether_wart", QuestObjectiveType.COLLECT_ITEM, "minecraft:nether_wart", 14, 2, "Harvest Nether Wart"),
                    q("cleric_bottle", QuestObjectiveType.COLLECT_ITEM, "minecraft:glass_bottle", 10, 2, "Prepare Potion Bottles"),
                    q("cleric_slime", QuestObjectiveType.COLLECT_ITEM, "minecraft:slime_ball", 8, 1, "Collect Slime Catalysts"),
                    q("cleric_witch", QuestObjectiveType.KILL_ENTITY, "minecraft:witch", 2, 1, "Hunt Witches"),
                    q("cleric_zombie", QuestObjectiveType.KILL_ENTITY, "minecraft:zombie", 8, 2, "Purge the Rot"),
                    q("cleric_craft_bottle", QuestObjectiveType.CRAFT_ITEM, "minecraft:glass_bottle", 8, 2, "Craft Clean Bottles"),
                    q("cleric_place_torch", QuestObjectiveType.PLACE_BLOCK, "minecraft:torch", 10, 2, "Light Sacred Paths"),
                    q("cleric_smelt_glass", QuestObjectiveType.SMELT_ITEM, "minecraft:glass", 10, 2, "Smelt Sacred Glass"),
                    q("cleric_smelt_stone", QuestObjectiveType.SMELT_ITEM, "minecraft:smooth_stone", 8, 1, "Refine Smooth Stone")
            )),
            Map.entry("minecraft:armorer", List.of(
                    q("armorer_iron_ingot", QuestObjectiveType.COLLECT_ITEM, "minecraft:iron_ingot", 14, 2, "Reinforce Armor"),
                    q("armorer_coal", QuestObjectiveType.COLLECT_ITEM, "minecraft:coal", 18, 2, "Stock the Forge"),
                    q("armorer_shield", QuestObjectiveType.COLLECT_ITEM, "minecraft:shield", 3, 1, "Bring Spare Shields"),
                    q("armorer_iron_ore", QuestObjectiveType.BREAK_BLOCK, "minecraft:iron_ore", 8, 1, "Mine Iron Ore"),
                    q("armorer_deep_iron", QuestObjectiveType.BREAK_BLOCK, "minecraft:deepslate_iron_ore", 6, 1, "Mine Deep Iron"),
                    q("armorer_copper", QuestObjectiveType.COLLECT_ITEM, "minecraft:copper_ingot", 14, 2, "Carry Copper Rivets"),
                    q("armorer_pillager", QuestObjectiveType.KILL_ENTITY, "minecraft:pillager", 4, 1, "Hold Back Raiders"),
                    q("armorer_zombie", QuestObjectiveType.KILL_ENTITY, "minecraft:zombie", 8, 2, "Test Armor in Battle"),
                    q("armorer_craft_shield", QuestObjectiveType.CRAFT_ITEM, "minecraft:shield", 2, 1, "Craft Fresh Shields"),
                    q("armorer_place_anvil", QuestObjectiveType.PLACE_BLOCK, "minecraft:anvil", 2, 1, "Set Forge Anvils")
            )),
            Map.entry("minecraft:weaponsmith", List.of(
                    q("weaponsmith_iron", QuestObjectiveType.COLLECT_ITEM, "minecraft:iron_ingot", 14, 2, "Stock Iron Bars"),
                    q("weaponsmith_stick", QuestObjectiveType.COLLECT_ITEM, "minecraft:stick", 20, 3, "Shape Weapon Handles"),
                    q("weaponsmith_coal", QuestObjectiveType.COLLECT_ITEM, "minecraft:coal", 18, 2, "Keep the Forge Hot"),
                    q("weaponsmith_flint", QuestObjectiveType.COLLECT_ITEM, "minecraft:flint", 12, 2, "Sharpen Flint Edges"),
                    q("weaponsmith_zombie", QuestObjectiveType.KILL_ENTITY, "minecraft:zombie", 7, 2, "Cut Through Zombies"),
                    q("weaponsmith_skeleton", QuestObjectiveType.KILL_ENTITY, "minecraft:skeleton", 6, 1, "Drop Skeleton Archers"),
                    q("weaponsmith_spider", QuestObjectiveType.KILL_ENTITY, "minecraft:spider", 6, 1, "Clear Cave Spiders"),
                    q("weaponsmith_pillager", QuestObjectiveType.KILL_ENTITY, "minecraft:pillager", 4, 1, "Break Pillager Patrols"),
                    q("weaponsmith_craft_sword", QuestObjectiveType.CRAFT_ITEM, "minecraft:iron_sword", 2, 1, "Forge Iron Swords"),
                    q("weaponsmith_craft_axe", QuestObjectiveType.CRAFT_ITEM, "minecraft:iron_axe", 2, 1, "Forge Iron Axes")
            )),
            Map.entry("minecraft:toolsmith", List.of(
                    q("toolsmith_stone", QuestObjectiveType.BREAK_BLOCK, "minecraft:stone", 22, 3, "Quarry Stone"),
                    q("toolsmith_granite", QuestObjectiveType.BREAK_BLOCK, "minecraft:granite", 18, 2, "Cut Granite"),
                    q("toolsmith_andesite", QuestObjectiveType.BREAK_BLOCK, "minecraft:andesite", 18, 2, "Cut Andesite"),
                    q("toolsmith_coal_ore", QuestObjectiveType.BREAK_BLOCK, "minecraft:coal_ore", 10, 1, "Mine Coal Ore"),
                    q("toolsmith_copper_ore", QuestObjectiveType.BREAK_BLOCK, "minecraft:copper_ore", 10, 1, "Mine Copper Ore"),
                    q("toolsmith_redstone_ore", QuestObjectiveType.BREAK_BLOCK, "minecraft:redstone_ore", 8, 1, "Mine Redstone Ore"),
                    q("toolsmith_cobble", QuestObjectiveType.COLLECT_ITEM, "minecraft:cobblestone", 32, 4, "Carry Cobblestone"),
                    q("toolsmith_iron_ingot", QuestObjectiveType.COLLECT_ITEM, "minecraft:iron_ingot", 12, 2, "Bring Iron Ingots"),
                    q("toolsmith_craft_pickaxe", QuestObjectiveType.CRAFT_ITEM, "minecraft:iron_pickaxe", 2, 1, "Forge Iron Pickaxes"),
                    q("toolsmith_place_torch", QuestObjectiveType.PLACE_BLOCK, "minecraft:torch", 12, 2, "Mark Mining Routes")
            )),
            Map.entry("minecraft:butcher", List.of(
                    q("butcher_beef", QuestObjectiveType.COLLECT_ITEM, "minecraft:beef", 12, 2, "Bring Fresh Beef"),
                    q("butcher_pork", QuestObjectiveType.COLLECT_ITEM, "minecraft:porkchop", 12, 2, "Bring Porkchops"),
                    q("butcher_chicken", QuestObjectiveType.COLLECT_ITEM, "minecraft:chicken", 12, 2, "Bring Chicken Cuts"),
                    q("butcher_mutton", QuestObjectiveType.COLLECT_ITEM, "minecraft:mutton", 12, 2, "Bring Mutton"),
                    q("butcher_rabbit", QuestObjectiveType.COLLECT_ITEM, "minecraft:rabbit", 8, 1, "Bring Rabbit Meat"),
                    q("butcher_leather", QuestObjectiveType.COLLECT_ITEM, "minecraft:leather", 10, 2, "Collect Butcher Leather"),
                    q("butcher_cow", QuestObjectiveType.KILL_ENTITY, "minecraft:cow", 6, 1, "Cull Stray Cattle"),
                    q("butcher_pig", QuestObjectiveType.KILL_ENTITY, "minecraft:pig", 6, 1, "Cull Wild Pigs"),
                    q("butcher_craft_campfire", QuestObjectiveType.CRAFT_ITEM, "minecraft:campfire", 2, 1, "Build Cooking Fires"),
                    q("butcher_place_smoker", QuestObjectiveType.PLACE_BLOCK, "minecraft:smoker", 2, 1, "Set Village Smokers"),
                    q("butcher_smelt_beef", QuestObjectiveType.SMELT_ITEM, "minecraft:cooked_beef", 8, 2, "Smoke Fine Beef"),
                    q("butcher_smelt_pork", QuestObjectiveType.SMELT_ITEM, "minecraft:cooked_porkchop", 8, 2, "Smoke Pork Cuts")
            )),
            Map.entry("minecraft:leatherworker", List.of(
                    q("leatherworker_leather", QuestObjectiveType.COLLECT_ITEM, "minecraft:leather", 14, 2, "Bring Tanned Leather"),
                    q("leatherworker_hide", QuestObjectiveType.COLLECT_ITEM, "minecraft:rabbit_hide", 12, 2, "Bring Rabbit Hide"),
                    q("leatherworker_string", QuestObjectiveType.COLLECT_ITEM, "minecraft:string", 12, 2, "Stitch Leather Straps"),
                    q("leatherworker_frame", QuestObjectiveType.COLLECT_ITEM, "minecraft:item_frame", 6, 1, "Craft Item Frames"),
                    q("leatherworker_white_wool", QuestObjectiveType.COLLECT_ITEM, "minecraft:white_wool", 10, 2, "Bring White Wool"),
                    q("leatherworker_brown_wool", QuestObjectiveType.COLLECT_ITEM, "minecraft:brown_wool", 10, 2, "Bring Brown Wool"),
                    q("leatherworker_cow", QuestObjectiveType.KILL_ENTITY, "minecraft:cow", 5, 1, "Track Leather Cattle"),
                    q("leatherworker_rabbit", QuestObjectiveType.KILL_ENTITY, "minecraft:rabbit", 6, 1, "Catch Quick Rabbits"),
                    q("leatherworker_craft_frame", QuestObjectiveType.CRAFT_ITEM, "minecraft:item_frame", 4, 1, "Craft Display Frames"),
                    q("leatherworker_place_frame", QuestObjectiveType.CRAFT_ITEM, "minecraft:item_frame", 6, 1, "Mount New Frames")
            )),
            Map.entry("minecraft:mason", List.of(
                    q("mason_stone", QuestObjectiveType.BREAK_BLOCK, "minecraft:stone", 24, 3, "Cut Building Stone"),
                    q("mason_granite", QuestObjectiveType.BREAK_BLOCK, "minecraft:granite", 18, 2, "Harvest Granite"),
                    q("mason_diorite", QuestObjectiveType.BREAK_BLOCK, "minecraft:diorite", 18, 2, "Harvest Diorite"),
                    q("mason_andesite", QuestObjectiveType.BREAK_BLOCK, "minecraft:andesite", 18, 2, "Harvest Andesite"),
                    q("mason_deepslate", QuestObjectiveType.BREAK_BLOCK, "minecraft:deepslate", 20, 2, "Mine Deepslate"),
                    q("mason_calcite", QuestObjectiveType.BREAK_BLOCK, "minecraft:calcite", 14, 2, "Collect Calcite"),
                    q("mason_tuff", QuestObjectiveType.BREAK_BLOCK, "minecraft:tuff", 16, 2, "Cut Tuff Blocks"),
                    q("mason_clay", QuestObjectiveType.COLLECT_ITEM, "minecraft:clay_ball", 20, 3, "Bring Clay Balls"),
                    q("mason_craft_bricks", QuestObjectiveType.CRAFT_ITEM, "minecraft:bricks", 12, 3, "Fire Fresh Bricks"),
                    q("mason_place_bricks", QuestObjectiveType.PLACE_BLOCK, "minecraft:stone_bricks", 10, 2, "Place Stone Courses")
            )),
            Map.entry("ecocraft:wandering_trader", List.of(
                    q("trader_kill_zombies", QuestObjectiveType.KILL_ENTITY, "minecraft:zombie", 10, 2, "Clear Roadside Zombies"),
                    q("trader_fermented_eye", QuestObjectiveType.CRAFT_ITEM, "minecraft:fermented_spider_eye", 1, 1, "Brew a Fermented Spider Eye"),
                    q("trader_feed_llama", QuestObjectiveType.FEED_ENTITY, "minecraft:llama", 1, 1, "Feed a Llama"),
                    q("trader_collect_slime", QuestObjectiveType.COLLECT_ITEM, "minecraft:slime_ball", 8, 1, "Collect Slime Balls"),
                    q("trader_place_campfire", QuestObjectiveType.PLACE_BLOCK, "minecraft:campfire", 3, 1, "Place Night Campfires"),
                    q("trader_smelt_glass", QuestObjectiveType.SMELT_ITEM, "minecraft:glass", 12, 2, "Smelt Clear Glass"),
                    q("trader_fish_puffer", QuestObjectiveType.FISH_ITEM, "minecraft:pufferfish", 2, 1, "Fish up Pufferfish"),
                    q("trader_have_emeralds", QuestObjectiveType.HAVE_ITEM, "minecraft:emerald", 16, 2, "Carry Trade Emeralds"),
                    q("trader_collect_lead", QuestObjectiveType.COLLECT_ITEM, "minecraft:lead", 2, 1, "Bring Spare Leads"),
                    q("trader_kill_spiders", QuestObjectiveType.KILL_ENTITY, "minecraft:spider", 8, 1, "Clear Night Spiders")
            )),
            Map.entry("minecraft:pillager", List.of(
                    q("pillager_craft_crossbow", QuestObjectiveType.CRAFT_ITEM, "minecraft:crossbow", 1, 1, "Craft a Raider Crossbow"),
                    q("pillager_have_horn", QuestObjectiveType.HAVE_ITEM, "minecraft:goat_horn", 1, 1, "Carry a Goat Horn"),
                    q("pillager_kill_villager", QuestObjectiveType.KILL_ENTITY, "minecraft:villager", 4, 1, "Strike Villagers"),
                    q("pillager_kill_iron_golem", QuestObjectiveType.KILL_ENTITY, "minecraft:iron_golem", 2, 1, "Bring Down Golems"),
                    q("pillager_collect_tnt", QuestObjectiveType.COLLECT_ITEM, "minecraft:tnt", 6, 1, "Stock TNT"),
                    q("pillager_place_tnt", QuestObjectiveType.PLACE_BLOCK, "minecraft:tnt", 5, 1, "Place Breaching TNT"),
                    q("pillager_collect_arrows", QuestObjectiveType.COLLECT_ITEM, "minecraft:arrow", 32, 4, "Gather Arrow Crates"),
                    q("pillager_kill_guard", QuestObjectiveType.KILL_ENTITY, "minecraft:skeleton", 8, 2, "Cut Down Guards"),
                    q("pillager_craft_shield", QuestObjectiveType.CRAFT_ITEM, "minecraft:shield", 2, 1, "Forge Stolen Shields"),
                    q("pillager_have_banner", QuestObjectiveType.HAVE_ITEM, "minecraft:white_banner", 1, 1, "Carry a Battle Banner")
            )),
            Map.entry("minecraft:vindicator", List.of(
                    q("vindicator_kill_villager", QuestObjectiveType.KILL_ENTITY, "minecraft:villager", 6, 1, "Chop Through Villagers"),
                    q("vindicator_kill_iron_golem", QuestObjectiveType.KILL_ENTITY, "minecraft:iron_golem", 3, 1, "Break Iron Guardians"),
                    q("vindicator_craft_axe", QuestObjectiveType.CRAFT_ITEM, "minecraft:iron_axe", 1, 1, "Craft a Raider Axe"),
                    q("vindicator_have_emerald", QuestObjectiveType.HAVE_ITEM, "minecraft:emerald", 12, 2, "Hold Village Emeralds"),
                    q("vindicator_collect_logs", QuestObjectiveType.COLLECT_ITEM, "minecraft:oak_log", 20, 3, "Gather Siege Timber"),
                    q("vindicator_break_doors", QuestObjectiveType.BREAK_BLOCK, "minecraft:oak_door", 5, 1, "Break Village Doors"),
                    q("vindicator_place_torch", QuestObjectiveType.PLACE_BLOCK, "minecraft:torch", 10, 2, "Mark the Raid Route"),
                    q("vindicator_collect_axe", QuestObjectiveType.COLLECT_ITEM, "minecraft:iron_ingot", 16, 2, "Collect Iron for Axes"),
                    q("vindicator_smelt_iron", QuestObjectiveType.SMELT_ITEM, "minecraft:iron_ingot", 8, 2, "Smelt Raid Iron"),
                    q("vindicator_kill_farmer", QuestObjectiveType.KILL_ENTITY, "minecraft:villager", 8, 2, "Ruin the Harvest")
            )),
            Map.entry("minecraft:witch", List.of(
                    q("witch_collect_redstone", QuestObjectiveType.COLLECT_ITEM, "minecraft:redstone", 8, 1, "Collect Redstone"),
                    q("witch_collect_glowstone", QuestObjectiveType.COLLECT_ITEM, "minecraft:glowstone_dust", 6, 1, "Collect Glowstone Dust"),
                    q("witch_collect_spider_eye", QuestObjectiveType.COLLECT_ITEM, "minecraft:spider_eye", 4, 1, "Collect Spider Eyes"),
                    q("witch_craft_fermented_eye", QuestObjectiveType.CRAFT_ITEM, "minecraft:fermented_spider_eye", 2, 1, "Craft Fermented Eyes"),
                    q("witch_smelt_glass", QuestObjectiveType.SMELT_ITEM, "minecraft:glass", 6, 1, "Smelt Potion Glass"),
                    q("witch_have_bottles", QuestObjectiveType.HAVE_ITEM, "minecraft:glass_bottle", 4, 1, "Carry Glass Bottles"),
                    q("witch_collect_sugar", QuestObjectiveType.COLLECT_ITEM, "minecraft:sugar", 8, 1, "Collect Sugar"),
                    q("witch_collect_mushroom", QuestObjectiveType.COLLECT_ITEM, "minecraft:red_mushroom", 6, 1, "Gather Red Mushrooms"),
                    q("witch_collect_slime", QuestObjectiveType.COLLECT_ITEM, "minecraft:slime_ball", 4, 1, "Collect Slime Reagents"),
                    q("witch_place_cauldron", QuestObjectiveType.PLACE_BLOCK, "minecraft:cauldron", 1, 1, "Place Brewing Cauldrons")
            )),
            Map.entry("minecraft:evoker", List.of(
                    q("evoker_have_regen", QuestObjectiveType.HAVE_ITEM, "minecraft:potion", 2, 1, "Carry Regeneration Potions"),
                    q("evoker_kill_villager", QuestObjectiveType.KILL_ENTITY, "minecraft:villager", 10, 2, "Erase Village Witnesses"),
                    q("evoker_kill_iron_golem", QuestObjectiveType.KILL_ENTITY, "minecraft:iron_golem", 4, 1, "Crush Iron Guardians"),
                    q("evoker_collect_totem", QuestObjectiveType.COLLECT_ITEM, "minecraft:totem_of_undying", 1, 1, "Bring a Totem"),
                    q("evoker_have_emerald", QuestObjectiveType.HAVE_ITEM, "minecraft:emerald", 32, 4, "Hold Tribute Emeralds"),
                    q("evoker_collect_tnt", QuestObjectiveType.COLLECT_ITEM, "minecraft:tnt", 10, 2, "Gather Siege TNT"),
                    q("evoker_place_bookshelf", QuestObjectiveType.PLACE_BLOCK, "minecraft:bookshelf", 6, 1, "Build a Dark Archive"),
                    q("evoker_craft_book", QuestObjectiveType.CRAFT_ITEM, "minecraft:book", 6, 1, "Bind Forbidden Books"),
                    q("evoker_smelt_stone", QuestObjectiveType.SMELT_ITEM, "minecraft:smooth_stone", 12, 2, "Refine Ritual Stone"),
                    q("evoker_collect_lapis", QuestObjectiveType.COLLECT_ITEM, "minecraft:lapis_lazuli", 16, 2, "Collect Arcane Lapis")
            ))
    );

    /**
     * Per-giver reward pools, keyed exactly like QUESTS and built under the same Map.ofEntries
     * rules on duplicates and nulls. The two maps are separate, so a giver could be present in one
     * and absent from the other; at present all eighteen keys appear in both. Every village giver
     * has six rewards. Fixed-count rewards pass the same number as minimum and maximum, as with
     * the single iron sword or name tag (1, 1). Ranged rewards span up to a doubling, for example
     * arrows from 24 to 48 for the pillager.
     */
    private static final Map<String, List<QuestRewardDefinition>> REWARDS = Map.ofEntries(
            Map.entry("minecraft:farmer", List.of(
                    reward("minecraft:bread", 1, 2, 20, "bread"),
                    reward("minecraft:pumpkin_pie", 1, 2, 30, "pumpkin pie"),
                    reward("minecraft:apple", 2, 4, 20, "apples"),
                    reward("minecraft:golden_carrot", 1, 2, 35, "golden carrots"),
                    reward("minecraft:melon_seeds", 2, 4, 25, "melon seeds"),
                    reward("minecraft:bone_meal", 4, 8, 20, "bone meal")
            )),
            Map.entry("minecraft:fisherman", List.of(
                    reward("minecraft:cooked_cod", 2, 4, 25, "cooked cod"),
                    reward("minecraft:cooked_salmon", 2, 4, 25, "cooked salmon"),
                    reward("minecraft:string", 2, 5, 20, "string"),
                    reward("minecraft:coal", 2, 4, 20, "coal"),
                    reward("minecraft:prismarine_shard", 1, 3, 40, "prismarine shards"),
                    reward("minecraft:kelp", 4, 8, 20, "kelp")
            )),
            Map.entry("minecraft:shepherd", List.of(
                    reward("minecraft:white_wool", 2, 4, 20, "white wool"),
                    reward("minecraft:black_wool", 2, 4, 20, "black wool"),
                    reward("minecraft:white_carpet", 3, 6, 20, "white carpet"),
                    reward("minecraft:lime_dye", 1, 3, 30, "lime dye"),
                    reward("minecraft:blue_dye", 1, 3, 30, "blue dye"),
                    reward("minecraft:shears", 1, 1, 100, "shears")
            )),
            Map.entry("minecraft:fletcher", List.of(
                    reward("minecraft:arrow", 8, 16, 20, "arrows"),
                    reward("minecraft:feather", 2, 5, 20, "feathers"),
                    reward("minecraft:flint", 2, 4, 20, "flint"),
                    reward("minecraft:bow", 1, 1, 100, "a bow"),
                    reward("minecraft:string", 2, 4, 20, "string"),
                    reward("minecraft:bamboo", 4, 8, 20, "bamboo")
            )),
            Map.entry("minecraft:librarian", List.of(
                    reward("minecraft:paper", 4, 8, 20, "paper"),
                    reward("minecraft:book", 1, 3, 25, "books"),
                    reward("minecraft:bookshelf", 1, 2, 40, "bookshelves"),
                    reward("minecraft:lantern", 1, 2, 40, "lanterns"),
                    reward("minecraft:ink_sac", 2, 4, 20, "ink sacs"),
                    reward("minecraft:lapis_lazuli", 2, 5, 20, "lapis lazuli")
            )),
            Map.entry("minecraft:cartographer", List.of(
                    reward("minecraft:paper", 4, 8, 20, "paper"),
                    reward("minecraft:compass", 1, 1, 50, "a compass"),
                    reward("minecraft:glass_pane", 4, 8, 20, "glass panes"),
                    reward("minecraft:item_frame", 1, 2, 40, "item frames"),
                    reward("minecraft:redstone", 2, 4, 20, "redstone"),
                    reward("minecraft:map", 1, 1, 60, "a map")
            )),
            Map.entry("minecraft:cleric", List.of(
                    reward("minecraft:glowstone_dust", 2, 5, 20, "glowstone dust"),
                    reward("minecraft:redstone", 4, 8, 20, "redstone"),
                    reward("minecraft:gold_ingot", 1, 3, 30, "gold ingots"),
                    reward("minecraft:lapis_lazuli", 2, 5, 20, "lapis lazuli"),
                    reward("minecraft:ender_pearl", 1, 2, 45, "ender pearls"),
                    reward("minecraft:experience_bottle", 1, 2, 60, "experience bottles")
            )),
            Map.entry("minecraft:armorer", List.of(
                    reward("minecraft:iron_ingot", 2, 5, 20, "iron ingots"),
                    reward("minecraft:shield", 1, 1, 60, "a shield"),
                    reward("minecraft:iron_nugget", 6, 12, 20, "iron nuggets"),
                    reward("minecraft:chainmail_chestplate", 1, 1, 80, "a chainmail chestplate"),
                    reward("minecraft:coal", 2, 4, 20, "coal"),
                    reward("minecraft:iron_pickaxe", 1, 1, 70, "an iron pickaxe")
            )),
            Map.entry("minecraft:weaponsmith", List.of(
                    reward("minecraft:iron_sword", 1, 1, 70, "an iron sword"),
                    reward("minecraft:iron_axe", 1, 1, 70, "an iron axe"),
                    reward("minecraft:arrow", 8, 12, 20, "arrows"),
                    reward("minecraft:iron_ingot", 2, 4, 20, "iron ingots"),
                    reward("minecraft:flint", 2, 4, 20, "flint"),
                    reward("minecraft:coal", 2, 4, 20, "coal")
            )),
            Map.entry("minecraft:toolsmith", List.of(
                    reward("minecraft:iron_pickaxe", 1, 1, 70, "an iron pickaxe"),
                    reward("minecraft:iron_shovel", 1, 1, 60, "an iron shovel"),
                    reward("minecraft:iron_axe", 1, 1, 70, "an iron axe"),
                    reward("minecraft:torch", 8, 16, 20, "torches"),
                    reward("minecraft:coal", 4, 8, 20, "coal"),
                    reward("minecraft:lantern", 1, 2, 40, "lanterns")
            )),
            Map.entry("minecraft:butcher", List.of(
                    reward("minecraft:cooked_beef", 2, 4, 20, "cooked beef"),
                    reward("minecraft:cooked_porkchop", 2, 4, 20, "cooked porkchops"),
                    reward("minecraft:cooked_chicken", 2, 4, 20, "cooked chicken"),
                    reward("minecraft:rabbit_stew", 1, 2, 40, "rabbit stew"),
                    reward("minecraft:leather", 1, 3, 20, "leather"),
                    reward("minecraft:coal", 2, 4, 20, "coal")
            )),
            Map.entry("minecraft:leatherworker", List.of(
                    reward("minecraft:leather", 2, 4, 20, "leather"),
                    reward("minecraft:item_frame", 1, 2, 40, "item frames"),
                    reward("minecraft:leather_boots", 1, 1, 60, "leather boots"),
                    reward("minecraft:rabbit_hide", 2, 4, 20, "rabbit hide"),
                    reward("minecraft:string", 2, 4, 20, "string"),
                    reward("minecraft:leather_helmet", 1, 1, 60, "a leather helmet")
            )),
            Map.entry("minecraft:mason", List.of(
                    reward("minecraft:stone_bricks", 4, 8, 20, "stone bricks"),
                    reward("minecraft:bricks", 4, 8, 20, "bricks"),
                    reward("minecraft:terracotta", 4, 8, 20, "terracotta"),
                    reward("minecraft:quartz", 2, 4, 35, "quartz"),
                    reward("minecraft:clay_ball", 4, 8, 20, "clay balls"),
                    reward("minecraft:polished_andesite", 4, 8, 20, "polished andesite")
            )),
            Map.entry("ecocraft:wandering_trader", List.of(
                    reward("minecraft:emerald", 1, 3, 20, "emeralds"),
                    reward("minecraft:lead", 1, 2, 30, "leads"),
                    reward("minecraft:packed_ice", 2, 4, 30, "packed ice"),
                    reward("minecraft:blue_ice", 1, 2, 50, "blue ice"),
                    reward("minecraft:slime_ball", 2, 4, 20, "slime balls"),
                    reward("minecraft:name_tag", 1, 1, 100, "name tag")
            )),
            Map.entry("minecraft:pillager", List.of(
                    reward("minecraft:arrow", 24, 48, 15, "arrows")
            )),
            Map.entry("minecraft:vindicator", List.of(
                    reward("minecraft:emerald", 1, 1, 100, "emerald")
            )),
            Map.entry("minecraft:witch", List.of(
                    reward("minecraft:redstone", 4, 8, 15, "redstone"),
                    reward("minecraft:glowstone_dust", 2, 4, 18, "glowstone dust"),
                    reward("minecraft:glass_bottle", 2, 4, 18, "glass bottles"),
                    reward("minecraft:gunpowder", 2, 4, 18, "gunpowder"),
                    reward("minecraft:sugar", 3, 6, 15, "sugar")
            )),
            Map.entry("minecraft:evoker", List.of(
                    reward("minecraft:emerald", 4, 8, 20, "emeralds"),
                    reward("minecraft:totem_of_undying", 1, 1, 100, "totem of undying"),
                    reward("minecraft:ender_pearl", 2, 4, 25, "ender pearls"),
                    reward("minecraft:lapis_lazuli", 6, 12, 20, "lapis lazuli"),
                    reward("minecraft:golden_apple", 1, 2, 40, "golden apples")
            ))
    );

    /**
     * The empty private constructor blocks instantiation from outside, and nothing inside the
     * class calls it. No instance ever exists, so all access goes through the static methods and
     * fields.
     */
    private QuestPools() {
    }

    /**
     * Looks up the quest pool for a giver id by exact string equality. Any difference in case or
     * namespace, such as a bare "farmer" instead of "minecraft:farmer", misses the map and yields
     * DEFAULT_QUESTS. The result is the shared unmodifiable list itself, not a copy. Callers that
     * want to shuffle, filter or reorder it must copy it first, because any mutating call on it
     * throws UnsupportedOperationException.
     */
    public static List<QuestDefinition> questsFor(String professionId) {
        // Trace: "minecraft:cleric" returns its twelve-quest list. "minecraft:villager", which
        // appears only as a kill target and not as a key, returns the one-element default list.
        return QUESTS.getOrDefault(professionId, DEFAULT_QUESTS);
    }

    /**
     * Reward counterpart of questsFor, with the same exact-match rule and the same shared
     * unmodifiable result. The two lookups are independent, so a caller pairing a quest with a
     * reward must pass the same id to both to keep them from one giver's pools.
     */
    public static List<QuestRewardDefinition> rewardsFor(String professionId) {
        // Example: "minecraft:vindicator" yields a one-element list holding a single emerald with
        // both counts 1. An unknown id such as "minecraft:nitwit" yields the bread and coal
        // defaults.
        return REWARDS.getOrDefault(professionId, DEFAULT_REWARDS);
    }

    /**
     * Returns the village giver ids in the order written in VILLAGE_GIVERS. Each call returns the
     * same list object, so nothing is allocated per call. Since every id here is a key in both
     * maps, passing any element to questsFor or rewardsFor returns that giver's own pool.
     */
    public static List<String> villageGivers() {
        // The field itself is handed out rather than a copy; because a List.of result rejects add,
        // remove and set, callers cannot change the giver set that others see.
        return VILLAGE_GIVERS;
    }

    /**
     * Returns the four raider ids in written order, as the same object on every call. These ids
     * are keys in both maps just like the village ones, so lookups for them also return their own
     * pools rather than the defaults.
     */
    public static List<String> raiderGivers() {
        // Shared directly for the same reason as the village list: the List.of result cannot be
        // modified through this reference.
        return RAIDER_GIVERS;
    }

    /**
     * Forwards its six arguments to the QuestDefinition constructor in the same order and adds
     * nothing else; it exists to keep the table rows short. Any check on the counts or ids
     * happens, if at all, inside QuestDefinition, and a row fails at class load only if that
     * constructor rejects it. Across the tables, the fourth argument ranges from 1 to 32 and the
     * fifth from 1 to 4. For example, the cobblestone, arrow crate and tribute emerald rows pass
     * 32, and the cobblestone and fletcher arrow craft rows pass 4.
     */
    private static QuestDefinition q(
            String key,
            QuestObjectiveType type,
            String targetId,
            int baseRequired,
            int requiredPerTenLevels,
            String displayName
    ) {
        // Argument order is the only guard here. Key, target id and display name are all Strings,
        // so swapping any two of them still compiles. The two int counts can also be swapped
        // without a type error; only the enum position is checked by the compiler.
        return new QuestDefinition(key, type, targetId, baseRequired, requiredPerTenLevels, displayName);
    }

    /**
     * Pass-through helper for QuestRewardDefinition that forwards item id, the two counts, the
     * bonusEveryLevels value and the display name unchanged. Across the tables, the fourth value
     * runs from 15 to 100. Every row with 100 is a single-count item, with minimum and maximum
     * both 1, such as shears, a bow, a name tag, the vindicator emerald and the totem.
     */
    private static QuestRewardDefinition reward(
            String itemId,
            int minCount,
            int maxCount,
            int bonusEveryLevels,
            String displayName
    ) {
        // Three of the five parameters are adjacent ints, so swapping minCount, maxCount or
        // bonusEveryLevels compiles without complaint. Every existing row puts the smaller count
        // before the larger, and new rows should keep that order.
        return new QuestRewardDefinition(itemId, minCount, maxCount, bonusEveryLevels, displayName);
    }
}

/*
 * Collects the string keys for quest, giver, raider and staff data, plus three numeric limits; the
 * class holds only constants and cannot be instantiated.
 */
package com.main.ecocraft.quest;

public final class QuestDataKeys {
	/**
	 * All keys share the ecocraft_ prefix; if a key string changes, lookups made through the
	 * constant no longer match entries stored under the old string.
	 */
	public static final String ACTIVE_QUEST = "ecocraft_active_quest";
	public static final String LEVELS = "ecocraft_giver_levels";
	public static final String LAST_QUESTS = "ecocraft_last_giver_quests";
	public static final String REFUSAL_COOLDOWNS = "ecocraft_giver_refusal_cooldowns";
	public static final String RAIDER_CANDIDATE = "ecocraft_raider_candidate";
	public static final String RAIDER_ALLY = "ecocraft_raider_ally";
	public static final String RAIDER_LEVEL = "ecocraft_raider_level";
	public static final String RAIDER_EXP = "ecocraft_raider_exp";
	public static final String RAIDER_KILLS = "ecocraft_raider_kills";
	public static final String RAIDER_ACTIVE_RAID = "ecocraft_raider_active_raid";
	public static final String RAIDER_RAID_VILLAGER_KILLS = "ecocraft_raider_raid_villager_kills";
	public static final String RAIDER_RAID_VILLAGE_FELL = "ecocraft_raider_raid_village_fell";
	public static final String RAIDER_VILLAGE_HP = "ecocraft_raider_village_hp";
	public static final String RAIDER_VILLAGE_HP_MAX = "ecocraft_raider_village_hp_max";
	public static final String RAIDER_RECENT_VICTORY_TICKS = "ecocraft_raider_recent_victory_ticks";
	public static final String RAIDER_CUSTOM_RAID_RESOLVED = "ecocraft_raider_custom_raid_resolved";
	public static final String STAFF_LAST_HIT_ITEM = "ecocraft_staff_last_hit_item";
	public static final String STAFF_LAST_HIT_OWNER = "ecocraft_staff_last_hit_owner";
	public static final String STAFF_LAST_HIT_TIME = "ecocraft_staff_last_hit_time";
	/**
	 * At the standard 20 game ticks per second, 900 ticks is 45 seconds.
	 */
	public static final long REFUSAL_COOLDOWN_TICKS = 900L;
	public static final int MAX_RAIDER_LEVEL = 100;
	/**
	 * At 20 ticks per second, 220 ticks is 11 seconds.
	 */
	public static final int RAID_VICTORY_BAR_TICKS = 220;

	private QuestDataKeys() {
	}
}

/*
 * Kinds of objective a quest can ask for; ActiveQuestObjective saves them by constant name.
 */
package com.main.ecocraft.quest;

public enum QuestObjectiveType {
	COLLECT_ITEM,
	BREAK_BLOCK,
	KILL_ENTITY,
	CRAFT_ITEM,
	PLACE_BLOCK,
	SMELT_ITEM,
	FISH_ITEM,
	FEED_ENTITY,
	HAVE_ITEM
}

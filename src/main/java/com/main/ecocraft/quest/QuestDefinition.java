/*
 * Quest template whose required amount grows by requiredPerTenLevels for each full ten levels,
 * capped at 64: base 8, step 4, level 25 gives 8 + 2 × 4 = 16.
 */
package com.main.ecocraft.quest;

public record QuestDefinition(String key, QuestObjectiveType type, String targetId, int baseRequired,
		int requiredPerTenLevels, String displayName) {
	public int requiredForLevel(int level) {
		return Math.min(64, baseRequired + (level / 10) * requiredPerTenLevels);
	}
}

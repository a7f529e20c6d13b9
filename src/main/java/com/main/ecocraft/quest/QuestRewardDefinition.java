/*
 * Describes a reward item and rolls how many of it to give.
 */
package com.main.ecocraft.quest;

import java.util.Random;

public record QuestRewardDefinition(String itemId, int minCount, int maxCount, int bonusEveryLevels, String displayName) {
	public int rollCount(Random random, int questLevel) {
		// Rolls minCount to maxCount inclusive, then adds questLevel / bonusEveryLevels: min 2,
		// max 4, level 25, every 10 gives 4 to 6.
		int count = minCount + random.nextInt(Math.max(1, maxCount - minCount + 1));
		return count + Math.max(0, questLevel / Math.max(1, bonusEveryLevels));
	}
}

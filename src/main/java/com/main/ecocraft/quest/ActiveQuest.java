/*
 * Holds one accepted quest: who gave it, its level, the reward and the objectives whose progress
 * is tracked. isComplete() turns true once every objective meets its requirement, and save() and
 * load() convert the quest and each of its objectives to and from an NBT compound.
 */
package com.main.ecocraft.quest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public final class ActiveQuest {
	public final String giverId;
	public final UUID giverEntityUuid;
	public final int questLevel;
	public final int maxLevel;
	public final int rewardEmeralds;
	public final String rewardItemId;
	public final int rewardItemCount;
	public final List<ActiveQuestObjective> objectives;

	public ActiveQuest(String giverId, UUID giverEntityUuid, int questLevel, int maxLevel, int rewardEmeralds,
			String rewardItemId, int rewardItemCount, List<ActiveQuestObjective> objectives) {
		this.giverId = giverId;
		this.giverEntityUuid = giverEntityUuid;
		this.questLevel = questLevel;
		this.maxLevel = maxLevel;
		this.rewardEmeralds = rewardEmeralds;
		this.rewardItemId = rewardItemId;
		this.rewardItemCount = rewardItemCount;
		// List.copyOf makes the list unmodifiable and rejects null entries, but each objective's
		// progress field can still change through it.
		this.objectives = List.copyOf(objectives);
	}

	public boolean isComplete() {
		// An empty objective list counts as complete, because allMatch is true on an empty stream.
		return objectives.stream().allMatch(ActiveQuestObjective::isComplete);
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("giverId", giverId);
		// The UUID key is written only when a UUID is present, and load turns its absence back
		// into null.
		if (giverEntityUuid != null) tag.m_128362_("giverEntityUuid", giverEntityUuid);
		tag.m_128405_("questLevel", questLevel);
		tag.m_128405_("maxLevel", maxLevel);
		tag.m_128405_("rewardEmeralds", rewardEmeralds);
		tag.m_128359_("rewardItemId", rewardItemId);
		tag.m_128405_("rewardItemCount", rewardItemCount);
		ListTag tasks = new ListTag();
		for (ActiveQuestObjective objective : objectives) tasks.add(objective.save());
		tag.m_128365_("objectives", tasks);
		return tag;
	}

	public static ActiveQuest load(CompoundTag tag) {
		List<ActiveQuestObjective> objectives = new ArrayList<>();
		ListTag tasks = tag.m_128437_("objectives", 10);
		// Each entry is cast to CompoundTag to match the compounds that save writes, and
		// objectives come back in their saved order.
		for (Tag taskTag : tasks)
			objectives.add(ActiveQuestObjective.load((CompoundTag) taskTag));
		return new ActiveQuest(tag.m_128461_("giverId"),
				tag.m_128403_("giverEntityUuid") ? tag.m_128342_("giverEntityUuid") : null,
				tag.m_128451_("questLevel"), tag.m_128451_("maxLevel"), tag.m_128451_("rewardEmeralds"),
				tag.m_128461_("rewardItemId"), tag.m_128451_("rewardItemCount"), objectives);
	}
}

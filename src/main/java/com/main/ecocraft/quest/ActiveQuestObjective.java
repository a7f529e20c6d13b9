/*
 * Tracks one quest objective, meaning its kind, target id, required amount and a mutable progress
 * counter, and converts it to and from an NBT compound.
 */
package com.main.ecocraft.quest;

import net.minecraft.nbt.CompoundTag;

public final class ActiveQuestObjective {
	public final QuestObjectiveType type;
	public final String targetId;
	public final int required;
	public int progress;

	public ActiveQuestObjective(QuestObjectiveType type, String targetId, int required, int progress) {
		this.type = type;
		this.targetId = targetId;
		this.required = required;
		this.progress = progress;
	}

	public boolean isComplete() {
		// Progress at or beyond required counts, so a required of zero or less is complete from
		// the start.
		return progress >= required;
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("type", type.name());
		tag.m_128359_("targetId", targetId);
		tag.m_128405_("required", required);
		tag.m_128405_("progress", progress);
		return tag;
	}

	public static ActiveQuestObjective load(CompoundTag tag) {
		// The type is stored by constant name, so renaming a QuestObjectiveType constant makes
		// valueOf throw IllegalArgumentException for data saved under the old name.
		return new ActiveQuestObjective(QuestObjectiveType.valueOf(tag.m_128461_("type")),
				tag.m_128461_("targetId"), tag.m_128451_("required"), tag.m_128451_("progress"));
	}
}

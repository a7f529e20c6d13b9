// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>(advancement.criteria());
        remaining.removeAll(done);
        return remaining;
    }

    public boolean grant(String criterion) {
        return advancement.criteria().contains(criterion) && done.add(criterion);
    }

    /**
     * An empty criteria list counts as done here, unlike Minecraft, where it is not done.
     */
    public boolean isDone() {
        return done.containsAll(advancement.criteria());
    }
}

// Stand-in for Minecraft's net.minecraft.core.Holder: a value with the tags it is in.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record Holder<T>(T value, Set<TagKey<T>> tags) {
    public boolean m_203656_(TagKey<T> tag) {
        return tags.contains(tag);
    }
}

// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: a map of names to values with typed getters.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) {
        Object old = values.put(key, value);
        return old instanceof Tag tag ? tag : null;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.intValue() != 0;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Object> entry : other.values.entrySet()) {
            if (entry.getValue() instanceof CompoundTag tag && values.get(entry.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(tag);
            } else {
                values.put(entry.getKey(), copyOf(entry.getValue()));
            }
        }
        return this;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, copyOf(value)));
        return copy;
    }

    static Object copyOf(Object value) {
        return value instanceof Tag tag ? tag.m_6426_() : value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && Objects.equals(tag.values, values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

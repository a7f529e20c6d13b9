// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.m_6426_());
        return copy;
    }
}

// Stand-in for Minecraft's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    Tag m_6426_();
}

// Stand-in for Minecraft's net.minecraft.client.gui.Font: six pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    /**
     * Minecraft sums each glyph's own advance, so real widths vary by character.
     */
    public int m_92852_(FormattedText text) {
        return text.getString().length() * 6;
    }
}

// Stand-in for the game's font: every character is 6 px wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) { return text.length() * CHAR_WIDTH; }

    public FormattedText substrByWidth(FormattedText text, int width) {
        String s = text.getString();
        return FormattedText.of(s.substring(0, Math.min(s.length(), width / CHAR_WIDTH)));
    }
}

// Stand-in for the game's chat component: literal text, or a translation key that resolves through
// the loaded en_us.json files (a missing key shows as the key itself).
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component implements FormattedText {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    public static Component empty() { return literal(""); }

    @Override
    public String getString() { return translatable ? Language.get(text) : text; }

    public FormattedText getVisualOrderText() { return this; }
}

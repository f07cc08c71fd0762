// Stand-in for Minecraft's MutableComponent: a component whose style can change.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // This replaces the whole style, while the game's component merges the format into the
        // style it already has.
        style = new Style(format);
        return this;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public String getString() {
        return literal != null ? literal : Language.m_128107_().m_6834_(key);
    }

    @Override
    public String toString() {
        return getString();
    }
}

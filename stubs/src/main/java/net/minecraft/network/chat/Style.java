// Stand-in for the host (Minecraft 1.18): net.minecraft.network.chat.Style, a colour plus formats.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public ChatFormatting getColor() { return color; }

    /** applyFormat: a colour replaces the colour, RESET clears, other formats add up. */
    public Style m_131157_(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return new Style(format, formats);
        Set<ChatFormatting> set = EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, set);
    }
}

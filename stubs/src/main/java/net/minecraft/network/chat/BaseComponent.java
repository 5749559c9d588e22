// Stand-in for the host (Minecraft 1.18): net.minecraft.network.chat.BaseComponent, a component with a style.
package net.minecraft.network.chat;

public abstract class BaseComponent implements MutableComponent {
    private Style style = Style.EMPTY;

    @Override
    public Style getStyle() { return style; }

    @Override
    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() { return getString(); }
}

// Stand-in for the host (Minecraft 1.18): net.minecraft.network.chat.TextComponent, literal text.
package net.minecraft.network.chat;

public class TextComponent extends BaseComponent {
    private final String text;

    public TextComponent(String text) { this.text = text; }

    @Override
    public String getString() { return text; }
}

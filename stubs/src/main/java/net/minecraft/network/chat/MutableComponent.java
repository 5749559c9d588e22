// Stand-in for the host (Minecraft 1.18): net.minecraft.network.chat.MutableComponent, a component whose style may change.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface MutableComponent extends Component {
    MutableComponent setStyle(Style style);

    default MutableComponent m_130940_(ChatFormatting format) { return setStyle(getStyle().m_131157_(format)); } // withStyle
}

// Stand-in for the host (Minecraft 1.18): net.minecraft.network.chat.Component, styled chat text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    Style getStyle();
}

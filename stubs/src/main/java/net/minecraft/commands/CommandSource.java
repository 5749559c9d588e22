// Stand-in for the host (Minecraft 1.18): net.minecraft.commands.CommandSource, something that receives messages.
package net.minecraft.commands;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_6352_(Component message, UUID sender); // sendMessage
}

// Stand-in for the host library (Brigadier): com.mojang.brigadier.Message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}

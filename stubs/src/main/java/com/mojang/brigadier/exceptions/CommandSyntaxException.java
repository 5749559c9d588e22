// Stand-in for the host library (Brigadier): com.mojang.brigadier.exceptions.CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }

    public CommandSyntaxException(String message, StringReader reader) {
        // Brigadier shows at most ten characters of context.
        super(message + " at position " + reader.getCursor() + ": " + reader.getString().substring(0, reader.getCursor()) + "<--[HERE]");
    }
}

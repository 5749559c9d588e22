// Stand-in for the host library (Brigadier): com.mojang.brigadier.arguments.DoubleArgumentType (unbounded).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private DoubleArgumentType() {
    }

    public static DoubleArgumentType doubleArg() { return new DoubleArgumentType(); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, double.class); }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException { return reader.readDouble(); }
}

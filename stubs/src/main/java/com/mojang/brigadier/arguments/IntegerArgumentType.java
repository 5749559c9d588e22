// Stand-in for the host library (Brigadier): com.mojang.brigadier.arguments.IntegerArgumentType (min and max bound it).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, int.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int value = reader.readInt();
        // The cursor stays after the number here, while Brigadier moves it back to the number's
        // start before throwing.
        if (value < min || value > max) throw new CommandSyntaxException("Integer must be " + min + " to " + max + ", found " + value, reader);
        return value;
    }
}

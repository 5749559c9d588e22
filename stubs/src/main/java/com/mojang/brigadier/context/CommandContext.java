// Stand-in for the host library (Brigadier): com.mojang.brigadier.context.CommandContext, the parsed arguments.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    /**
     * Raw values are stored here, while Brigadier keeps ParsedArgument entries and builds contexts
     * through CommandContextBuilder.
     */
    private final Map<String, Object> arguments;
    private Command<S> command;

    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
    }

    public CommandContext<S> copy() { return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command); }
    public S getSource() { return source; }
    public String getInput() { return input; }
    public Command<S> getCommand() { return command; }
    public void setCommand(Command<S> command) { this.command = command; }

    /** The parsed values by argument name; the parser adds to it. */
    public Map<String, Object> getArguments() { return arguments; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Only int and double are boxed here, while Brigadier wraps every primitive class.
        Class<?> boxed = clazz == int.class ? Integer.class : clazz == double.class ? Double.class : clazz;
        if (!boxed.isInstance(value))
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
        return (V) value;
    }
}

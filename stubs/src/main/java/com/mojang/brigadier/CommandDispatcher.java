// Stand-in for the host library (Brigadier): com.mojang.brigadier.CommandDispatcher. Parses space-separated
// commands against the registered tree (trying each usable child in order) and runs the command found.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    /**
     * The root is an unnamed literal node here, where Brigadier uses a RootCommandNode.
     */
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);


    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command the input names and gives its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(root, new StringReader(input), new CommandContext<>(source, input, new LinkedHashMap<>(), null));
        return context.getCommand().run(context);
    }

    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        int errorAt = -1;
        // This stub returns the first child whose subtree parses the whole input, while Brigadier
        // parses every fitting child and keeps the best result.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            StringReader r = new StringReader(reader);
            CommandContext<S> ctx = context.copy();
            try {
                child.parse(r, ctx);
                if (!r.canRead()) {
                    if (child.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", r);
                    ctx.setCommand(child.getCommand());
                    return ctx;
                }
                if (r.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", r);
                r.skip();
                return parse(child, r, ctx);
            } catch (CommandSyntaxException e) {
                if (r.getCursor() > errorAt) {
                    error = e;
                    errorAt = r.getCursor();
                }
            }
        }
        throw error != null ? error : new CommandSyntaxException("Incorrect argument for command", reader);
    }

    /** Suggestions for the last (possibly empty) word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier's version takes the ParseResults from parse, not the raw input and source.
        List<Suggestions> found = new ArrayList<>();
        suggest(root, new StringReader(input), new CommandContext<>(source, input, new LinkedHashMap<>(), null), found);
        return CompletableFuture.completedFuture(Suggestions.merge(found));
    }

    private void suggest(CommandNode<S> node, StringReader reader, CommandContext<S> context, List<Suggestions> found) {
        boolean last = reader.getRemaining().indexOf(' ') < 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            try {
                if (last) {
                    found.add(child.listSuggestions(context, new SuggestionsBuilder(reader.getString(), reader.getCursor())).join());
                    continue;
                }
                StringReader r = new StringReader(reader);
                CommandContext<S> ctx = context.copy();
                child.parse(r, ctx);
                if (r.canRead() && r.peek() == ' ') {
                    r.skip();
                    suggest(child, r, ctx, found);
                }
            } catch (CommandSyntaxException ignored) {
                // this branch does not fit the input
            }
        }
    }
}

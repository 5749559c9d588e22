// Stand-in for the host (Minecraft 1.18): net.minecraft.commands.arguments.EntityArgument, here single players only.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {}

    public static EntityArgument m_91466_() { return new EntityArgument(); } // player

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    /** A player name, or @s for the player running the command. */
    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        String name = reader.getString().substring(start, reader.getCursor()) + reader.readUnquotedString();
        // Only a name or @s passes; @p and @r, which the host accepts, throw here.
        if (name.equals("@s") || !name.isEmpty() && name.charAt(0) != '@') return new EntitySelector(name);
        reader.setCursor(start);
        throw new CommandSyntaxException("Expected a player name or @s", reader);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Suggests player names only, never @-selectors as the host does.
        return context.getSource() instanceof SharedSuggestionProvider p ? SharedSuggestionProvider.m_82970_(p.m_5982_(), builder) : Suggestions.empty();
    }
}

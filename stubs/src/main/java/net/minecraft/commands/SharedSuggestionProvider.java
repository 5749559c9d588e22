// Stand-in for the host (Minecraft 1.18): net.minecraft.commands.SharedSuggestionProvider, suggestion helpers.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    Collection<String> m_5982_(); // getOnlinePlayerNames

    /** suggest: each candidate whose name, or a part after an '_', starts with the typed text (any case). */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : candidates) if (m_82949_(typed, candidate.toLowerCase(Locale.ROOT))) builder.suggest(candidate);
        return builder.buildFuture();
    }

    static boolean m_82949_(String typed, String candidate) { // matchesSubStr
        for (int i = 0; !candidate.startsWith(typed, i); i++) {
            i = candidate.indexOf('_', i);
            if (i < 0) return false;
        }
        return true;
    }
}

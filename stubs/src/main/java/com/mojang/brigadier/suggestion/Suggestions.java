// Stand-in for the host library (Brigadier): com.mojang.brigadier.suggestion.Suggestions, here the suggested texts.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    /**
     * Plain texts are kept here, while Brigadier keeps Suggestion objects with ranges and
     * tooltips.
     */
    private final List<String> suggestions;

    public Suggestions(List<String> suggestions) { this.suggestions = suggestions; }

    public List<String> getList() { return suggestions; }
    public boolean isEmpty() { return suggestions.isEmpty(); }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }

    /** All texts of the inputs, each once, sorted. */
    public static Suggestions merge(Collection<Suggestions> inputs) {
        TreeSet<String> all = new TreeSet<>();
        for (Suggestions s : inputs) all.addAll(s.suggestions);
        return new Suggestions(List.copyOf(all));
    }

    @Override
    public String toString() { return suggestions.toString(); }
}

// Stand-in for Minecraft's SharedSuggestionProvider: suggests the ids that match what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggestResource(Stream<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        ids.filter(id -> id.toString().startsWith(typed) || id.getPath().startsWith(typed)).forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    }
}

// Stand-in for Minecraft's SharedSuggestionProvider: suggests the ids that match what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.minecraft.resources.*;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggestResource(Stream<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        ids.filter(id -> id.toString().startsWith(typed) || id.getPath().startsWith(typed)).forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    }
}

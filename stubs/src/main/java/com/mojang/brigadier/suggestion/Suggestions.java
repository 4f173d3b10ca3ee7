// Stand-in for Brigadier's Suggestions: the list of suggested completion texts.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.*;

public class Suggestions {
    private final List<String> list;

    Suggestions(List<String> list) { this.list = List.copyOf(list); }
    public List<String> getList() { return list; }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}

// Stand-in for Brigadier's CommandDispatcher: parses and runs registered command trees.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandDispatcher() {}
    public CommandNode<S> getRoot() { return root; }
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command.build()); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = walk(input, source, args);
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        String partial = input.substring(start);
        Map<String, Object> args = new HashMap<>();
        SuggestionsBuilder result = new SuggestionsBuilder(input, start);
        try {
            CommandNode<S> node = start == 0 ? root : walk(input.substring(0, start - 1), source, args);
            if (node == null) return Suggestions.empty();
            for (CommandNode<S> child : usable(node, source)) {
                // Literal prefixes match case-sensitively here; Brigadier compares lower-cased
                // text, so typing "Fo" offers "foo" there but not here.
                if (child.getType() == null && child.getName().startsWith(partial)) {
                    result.suggest(child.getName());
                } else if (child.getType() != null && child.getSuggestions() != null) {
                    child.getSuggestions().getSuggestions(new CommandContext<>(source, args),
                            new SuggestionsBuilder(input, start)).join().getList().forEach(result::suggest);
                }
            }
        } catch (CommandSyntaxException e) {
            return Suggestions.empty();
        }
        return result.buildFuture();
    }

    private CommandNode<S> walk(String input, S source, Map<String, Object> args) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandNode<S> node = root;
        while (node != null && reader.canRead()) {
            if (node != root) reader.skip();
            node = step(usable(node, source), reader, args);
        }
        return node;
    }

    private CommandNode<S> step(List<CommandNode<S>> children, StringReader reader, Map<String, Object> args)
            throws CommandSyntaxException {
        String input = reader.getString();
        int start = reader.getCursor();
        int end = input.indexOf(' ', start) < 0 ? input.length() : input.indexOf(' ', start);
        // Children are tried in insertion order, so an earlier argument can take a word that a
        // later literal names; Brigadier looks the literal up first.
        for (CommandNode<S> child : children) {
            reader.setCursor(start);
            if (child.getType() == null) {
                if (!input.substring(start, end).equals(child.getName())) continue;
                reader.setCursor(end);
                return child;
            }
            try {
                Object value = child.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') continue;
                args.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                if (children.size() == 1) throw e;
            }
        }
        return null;
    }

    private List<CommandNode<S>> usable(CommandNode<S> node, S source) {
        return node.getChildren().values().stream().filter(c -> c.canUse(source)).toList();
    }
}

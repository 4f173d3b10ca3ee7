// Stand-in for Brigadier's LiteralArgumentBuilder: builds a fixed-word command node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.*;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String name;

    private LiteralArgumentBuilder(String name) { this.name = name; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    /**
     * A null type marks a literal, not Brigadier's LiteralCommandNode.
     */
    @Override public CommandNode<S> build() { return buildNode(name, null, null); }
    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
}

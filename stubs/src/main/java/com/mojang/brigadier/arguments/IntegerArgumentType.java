// Stand-in for Brigadier's IntegerArgumentType: an integer argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

public class IntegerArgumentType implements ArgumentType<Integer> {
    /**
     * No upper bound is kept; Brigadier's integer(min) sets Integer.MAX_VALUE, so parsing matches.
     */
    private final int min;

    private IntegerArgumentType(int min) { this.min = min; }
    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }
    public static int getInteger(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value >= min) return value;
        reader.setCursor(start);
        throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
    }
}

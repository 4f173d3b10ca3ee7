// Stand-in for Minecraft's Component: literal or translatable text, read through the loaded en_us.json.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.*;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, new Object[0], false); }
    public static Component translatable(String key, Object... args) { return new Component(key, args, true); }

    /**
     * The style is dropped, while Minecraft returns a styled copy.
     */
    public Component withStyle(ChatFormatting format) { return this; }

    public String getString() {
        if (!translatable) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        String format = LANGUAGE.getOrDefault(text, text);
        try {
            // String.format also accepts %d and the like, which Minecraft's translations reject.
            return String.format(format, shown);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override public String toString() { return getString(); }
}

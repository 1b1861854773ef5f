// Game stand-in.
package net.minecraft.network.chat;

import java.util.*;

public record Component(String text, Object[] args) {
    /**
     * Translations come only from this map.
     */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public String getString() { return args == null ? text : String.format(LANGUAGE.getOrDefault(text, text), args); }
}

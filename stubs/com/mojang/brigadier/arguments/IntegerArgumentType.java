// Brigadier replacement.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int minimum) {
        return word -> {
            try {
                int value = Integer.parseInt(word);
                if (value >= minimum) {
                    return value;
                }
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid integer '" + word + "'");
            }
            throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + word);
        };
    }

    /**
     * A missing argument unboxes null here, throwing NullPointerException, where Brigadier throws
     * IllegalArgumentException.
     */
    public static int getInteger(CommandContext<?> context, String name) { return (Integer) context.arguments().get(name); }
}

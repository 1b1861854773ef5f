// Brigadier replacement.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    /**
     * Trims and splits on runs of spaces, unlike Brigadier's StringReader parsing.
     */
    public int execute(String input, S source) throws CommandSyntaxException { return root.run(source, List.of(input.trim().split(" +")), new HashMap<>()); }
}

// Game stand-in.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    String descriptionId;

    public Item(Properties properties) { descriptionId = properties.descriptionId(); }
    public Component getName() { return Component.translatable(descriptionId); }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public record Properties(String descriptionId) {
        /**
         * Ignores the size; the game stores it.
         */
        public Properties stacksTo(int maxStackSize) { return this; }
    }
}

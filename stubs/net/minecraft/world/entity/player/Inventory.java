// Game stand-in.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import net.minecraft.world.item.ItemStack;

public class Inventory extends ArrayList<ItemStack> {
    public int selected;
    private final Player player;

    Inventory(Player player) { this.player = player; }

    /**
     * Appends without merging, unlike the game.
     */
    public void placeItemBackInInventory(ItemStack stack) {
        removeIf(ItemStack::isEmpty);
        if (size() < 36) {
            add(stack);
        } else {
            player.level().getServer().out.println(player.getName().getString() + " dropped " + stack);
        }
    }
}

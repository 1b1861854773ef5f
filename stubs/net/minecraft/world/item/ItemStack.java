// Game stand-in.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    /**
     * Unlike the game, an air item isn't empty.
     */
    public boolean isEmpty() { return count <= 0; }
    public void shrink(int amount) { count -= amount; }
    public String toString() { return count + " " + item.getName().getString(); }
}

// Game stand-in.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();

    protected Player(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public Level level() { return level; }
    public Component getName() { return Component.literal(name); }
    /**
     * Derived from the name here; the game takes the profile's UUID.
     */
    public UUID getUUID() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public CompoundTag getPersistentData() { return persistentData; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    /**
     * Ignores the hand argument.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return inventory.get(inventory.selected); }
    public void sendSystemMessage(Component message) { level.getServer().out.println("[" + name + "] " + message.getString()); }
    public void sendOverlayMessage(Component message) { level.getServer().out.println("[" + name + " overlay] " + message.getString()); }
}

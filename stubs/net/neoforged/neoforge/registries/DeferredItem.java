// NeoForge stand-in.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<T> {
    DeferredItem(DeferredRegister register, String name, Supplier<T> factory) { super(register, name, factory); }
}

// NeoForge stand-in.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.*;

public class DeferredRegister {
    private final String registry;
    final String namespace;
    final List<DeferredHolder<?>> entries = new ArrayList<>();

    private DeferredRegister(String registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.registry.equals(registry)) {
                entries.forEach(DeferredHolder::create);
            }
        });
    }

    public static class RegisterEvent extends Event {
        private final String registry;

        public RegisterEvent(String registry) { this.registry = registry; }
    }

    public static class Blocks extends DeferredRegister {
        private Blocks(String namespace) { super("block", namespace); }

        public DeferredBlock<Block> registerSimpleBlock(String name, UnaryOperator<Block.Properties> properties) {
            return registerBlock(name, Block::new, properties);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<Block.Properties, B> factory, UnaryOperator<Block.Properties> properties) {
            return new DeferredBlock<>(this, name, () -> factory.apply(properties.apply(new Block.Properties("block." + namespace + "." + name))));
        }
    }

    public static class Items extends DeferredRegister {
        private Items(String namespace) { super("item", namespace); }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, I> factory) {
            return new DeferredItem<>(this, name, () -> factory.apply(new Item.Properties("item." + namespace + "." + name)));
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredBlock<?> block) {
            return registerItem(block.name, properties -> new BlockItem(block.get(), properties));
        }
    }
}

class DeferredHolder<T> implements Supplier<T> {
    final String name;
    private final Supplier<T> factory;
    private T value;

    DeferredHolder(DeferredRegister register, String name, Supplier<T> factory) {
        this.name = name;
        this.factory = factory;
        register.entries.add(this);
    }

    void create() { value = factory.get(); }

    /**
     * Null until the registry event runs; NeoForge throws on an unbound holder.
     */
    public T get() { return value; }
}

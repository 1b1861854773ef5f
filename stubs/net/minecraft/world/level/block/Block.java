// Game stand-in.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.MapColor;

public class Block {
    private final Properties properties;

    public Block(Properties properties) { this.properties = properties; }
    public String getDescriptionId() { return properties.descriptionId; }

    public record Properties(String descriptionId) {
        /**
         * These ignore their arguments; the game's apply them.
         */
        public Properties mapColor(MapColor mapColor) { return this; }
        public Properties strength(float... destroyTimeAndResistance) { return this; }
        public Properties sound(SoundType soundType) { return this; }
        public Properties noOcclusion() { return this; }
    }
}

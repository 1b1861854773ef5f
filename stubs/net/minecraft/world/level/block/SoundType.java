// Game stand-in.
package net.minecraft.world.level.block;

public enum SoundType { STONE, NETHERITE_BLOCK, GLASS, METAL, WOOD }

// Game stand-in.
package net.minecraft.world.item;

public enum CreativeModeTabs { BUILDING_BLOCKS, FUNCTIONAL_BLOCKS, INGREDIENTS }

// Game stand-in.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Player getEntity, Permissions permissions) {
    /**
     * Returns null where Minecraft throws.
     */
    public ServerPlayer getPlayerOrException() { return (ServerPlayer) getEntity; }
}

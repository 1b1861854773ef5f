// Game stand-in: server, mod loader and the start.
package net.minecraft.server;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftServer {
    public final PrintStream out;
    private final Level level = new Level(this);
    private final PlayerList playerList = new PlayerList();
    private final Map<String, Permissions> permissions = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(String modClass, PrintStream out) throws Exception {
        this.out = out;
        Class<?> mod = Class.forName(modClass);
        var modBus = BusBuilder.builder().build();
        mod.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new DeferredRegister.RegisterEvent("block"));
        modBus.post(new DeferredRegister.RegisterEvent("item"));
        String lang = "/assets/" + mod.getAnnotation(Mod.class).value() + "/lang/en_us.json";
        Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(mod.getResourceAsStream(lang)), Map.class));
        for (var tab : CreativeModeTabs.values()) {
            out.println(tab + ": " + modBus.post(new BuildCreativeModeTabContentsEvent(tab)).entries.stream().map(item -> item.getName().getString()).toList());
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        var server = new MinecraftServer(args[0], System.out);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::execute);
    }

    public PlayerList getPlayerList() { return playerList; }

    public void execute(String line) {
        String[] words = line.split(" ");
        ServerPlayer player = playerList.get(words[0]);
        if (line.startsWith("/")) {
            command(null, line.substring(1));
        } else if (words[0].equals("join") && words.length > 1) {
            playerList.putIfAbsent(words[1], new ServerPlayer(level, words[1]));
            var flags = List.of(words).subList(2, words.length);
            playerList.get(words[1]).getAbilities().instabuild = flags.contains("creative");
            permissions.put(words[1], new Permissions(flags.contains("op") ? 4 : 0));
            out.println(words[1] + " joined the game");
        } else if (player == null || words.length < 2) {
            out.println("Unknown line: " + line);
        } else if (words[1].startsWith("/")) {
            command(player, line.substring(line.indexOf('/') + 1));
        } else if (line.matches("\\S+ use \\d{1,9}") && (player.getInventory().selected = Integer.parseInt(words[2])) < player.getInventory().size()) {
            var stack = player.getItemInHand(InteractionHand.MAIN_HAND);
            if (!stack.isEmpty()) {
                stack.getItem().use(level, player, InteractionHand.MAIN_HAND);
            }
        } else if (words[1].equals("respawn")) {
            // The new player starts empty and nothing is copied here before the Clone event, while
            // the game's respawn copies some state from the old player itself.
            playerList.put(words[0], (ServerPlayer) NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(new ServerPlayer(level, words[0]), player)).getEntity());
        } else if (words[1].equals("inventory")) {
            for (int slot = 0; slot < player.getInventory().size(); slot++) {
                var stack = player.getInventory().get(slot);
                if (!stack.isEmpty()) {
                    out.println(slot + ": " + stack);
                }
            }
        } else {
            out.println("Unknown line: " + line);
        }
    }

    private void command(ServerPlayer player, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(player, player == null ? new Permissions(4) : permissions.get(player.getName().getString())));
        } catch (CommandSyntaxException e) {
            out.println((player == null ? "" : "[" + player.getName().getString() + "] ") + e.getMessage());
        }
    }
}

// Stand-in, not CraftBukkit: a plain host for plug-ins, with no Minecraft server behind it; its package names the
// NMS version. It loads the plug-in jars named on its command line, then takes console lines until "stop" or the
// end of input: join NAME [op], quit NAME, set X Y Z MATERIAL, move NAME X Y Z [YAW], break NAME X Y Z,
// hit NAME TARGET, packet NAME CLASS, out NAME CLASS, as NAME COMMAND...; any other line is a console command.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.v1_12_R1.NetworkManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public final class CraftServer {
    /** How long a client takes to log in, or the server to shut down: work that plug-ins hand to threads is done. */
    private static final long SETTLE_MILLIS = 100;

    public final PluginManager pluginManager = new PluginManager();
    public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    public final World world = new World();
    public final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(final String permission) {
            return true;
        }

        @Override
        public void sendMessage(final String message) {
            System.out.println(ChatColor.stripColor(message));
        }
    };

    public static void main(final String[] args) throws IOException {
        final CraftServer server = start(args);
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
        System.exit(0);
    }

    public static CraftServer start(final String... pluginFiles) {
        final CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        System.out.println("Stand-in server for Bukkit " + server.getBukkitVersion());
        for (final String file : pluginFiles) {
            try {
                server.pluginManager.enablePlugin(server.pluginManager.loadPlugin(new File(file)));
            } catch (final IOException | ReflectiveOperationException | RuntimeException e) {
                System.out.println("Could not load " + file + ": " + e);
            }
        }
        return server;
    }

    public String getBukkitVersion() {
        // Read from the bukkit.version system property, with 1.12.2-R0.1-SNAPSHOT as the default,
        // so setting the property before start makes the server report another version, as
        // UnsupportedVersionTest does; CraftBukkit reports the version it was built as.
        return System.getProperty("bukkit.version", "1.12.2-R0.1-SNAPSHOT");
    }

    /** Disables the plug-ins, then shows what is left in each player's channel. */
    public void stop() {
        for (final Plugin plugin : new ArrayList<>(pluginManager.getPlugins())) {
            pluginManager.disablePlugin(plugin);
        }
        settle();
        for (final CraftPlayer player : players.values()) {
            System.out.println(player.getName() + "'s channel: " + channel(player).handlerNames());
        }
    }

    public void console(final String line) {
        final String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    join(words[1], words.length > 2 && words[2].equals("op"));
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                    players.remove(words[1]);
                    System.out.println(words[1] + " left");
                    break;
                case "set":
                    block(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
                    System.out.println("Block at " + words[1] + " " + words[2] + " " + words[3] + " is now " + words[4].toUpperCase());
                    break;
                case "move":
                    move(player(words[1]), words);
                    break;
                case "break":
                    breakBlock(player(words[1]), block(words, 2));
                    break;
                case "hit":
                    // Only the event is fired, and the target's health never changes, unlike
                    // CraftBukkit, which applies the damage when the event is not cancelled.
                    final EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player(words[1]), player(words[2]));
                    pluginManager.callEvent(hit);
                    System.out.println(hit.isCancelled() ? "The hit of " + words[1] + " on " + words[2] + " was cancelled" : words[1] + " hit " + words[2]);
                    break;
                case "packet":
                    final boolean reached = channel(player(words[1])).receive(packet(words[2]));
                    System.out.println(words[2] + " from " + words[1] + (reached ? " reached the server" : " was dropped before the server"));
                    break;
                case "out":
                    channel(player(words[1])).send(packet(words[2]));
                    System.out.println("Sent " + words[2] + " to " + words[1]);
                    break;
                case "as":
                    dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
                    break;
                default:
                    dispatch(console, line);
            }
        } catch (final RuntimeException | ReflectiveOperationException e) {
            System.out.println("Cannot do \"" + line.trim() + "\": " + e);
        }
    }

    private void join(final String name, final boolean op) {
        if (players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is online already");
        }
        // Every player joins at 0.5 65 0.5, just above the flat world's stone top, rather than at
        // a saved position or a world spawn point.
        final CraftPlayer player = new CraftPlayer(name, op, new Location(world, 0.5, 65, 0.5));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        settle();
        System.out.println(name + " joined" + (op ? " as an operator" : "") + "; channel: " + channel(player).handlerNames());
    }

    private void move(final CraftPlayer player, final String[] words) {
        final Location from = player.getLocation();
        final float yaw = words.length > 5 ? Float.parseFloat(words[5]) : from.getYaw();
        // The pitch is always 0 here and only the yaw can be given, whereas a real client's move
        // carries its own pitch.
        final Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, 0);
        final PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            System.out.println("The move of " + player.getName() + " was cancelled");
        } else {
            player.teleport(to);
            System.out.println(player.getName() + " moved to " + words[2] + " " + words[3] + " " + words[4] + " facing " + yaw);
        }
    }

    private void breakBlock(final CraftPlayer player, final Block block) {
        final Material type = block.getType();
        final BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        final String what = type + " at " + block.getX() + " " + block.getY() + " " + block.getZ();
        if (event.isCancelled()) {
            System.out.println("The break of " + what + " by " + player.getName() + " was cancelled");
        } else {
            // The block just turns to AIR with nothing dropped, whereas a real break in survival
            // mode drops the block's items.
            block.setType(Material.AIR);
            System.out.println(player.getName() + " broke " + what);
        }
    }

    /** A command goes to the plug-in that declares it; when that returns false the sender gets its usage. */
    private void dispatch(final CommandSender sender, final String commandLine) {
        final String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        final Command command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command \"" + words[0] + "\"");
        } else if (!pluginManager.isPluginEnabled(command.getPlugin())) {
            sender.sendMessage("Cannot run \"" + words[0] + "\": its plug-in is disabled");
        } else if (!command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    private static void settle() {
        try {
            Thread.sleep(SETTLE_MILLIS);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private CraftPlayer player(final String name) {
        final CraftPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Block block(final String[] words, final int first) {
        return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    private static NetworkManager channel(final CraftPlayer player) {
        return player.getHandle().playerConnection.networkManager;
    }

    private static Object packet(final String name) throws ReflectiveOperationException {
        return Class.forName(NetworkManager.class.getPackage().getName() + "." + name).getDeclaredConstructor().newInstance();
    }
}

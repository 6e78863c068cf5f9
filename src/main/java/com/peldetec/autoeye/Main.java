/*
 * Plugin entry point: enabling rejects an unrecognised server version, runs setup, picks a packet
 * channel handler by probing which netty package loads, registers four checks when none exist and
 * installs the player listener. The autoeye command toggles notifications, per player for players
 * and globally otherwise. Disabling passes each tracked player to the data manager and detaches it
 * from the shared injector.
 */
package com.peldetec.autoeye;

import com.peldetec.autoeye.api.checking.CheckRegister;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import app.block.BlockNode;
import first.FirstCheck;
import fourth.FourthCheck;
import app.inject.PacketInjector;
import listener.PlayerListener;
import app.player.PlayerData;
import playerdata.PlayerDataManager;
import app.netty.PacketChannelHandler;
import util.Reflection;
import second.SecondCheck;
import setup.PluginSetup;
import third.ThirdCheck;
import app.version.ServerVersion;

public class Main extends JavaPlugin {
    private static String metaDataKey;
    /**
     * Its handler field is chosen in onEnable and used again in onDisable.
     */
    public static final PacketInjector packetHandler;
    public static Plugin plugin;

    @Override
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] arguments) {
        // All four conditions must hold to toggle; otherwise a sender without the permission is
        // refused and one with it gets usage text, as for /autoeye with no arguments.
        if (command.getName().equals("autoeye") && arguments.length > 0 && arguments[0].equalsIgnoreCase("toggle") && commandSender.hasPermission("autoeye.notify")) {
            if (commandSender instanceof Player) {
                // A player sender flips only its own PlayerData flag.
                final PlayerData data = PlayerDataManager.getData((Player) commandSender);
                data.notify = !data.notify;
                if (data.notify) {
                    commandSender.sendMessage(ChatColor.GREEN + "Check notifications have been enabled.");
                }
                else {
                    commandSender.sendMessage(ChatColor.RED + "Check notifications have been disabled");
                }
            }
            else {
                // Console and other non-player senders flip the global flag kept by PlayerData.
                PlayerData.setGlobalNotify(!PlayerData.isGlobalNotify());
                if (PlayerData.isGlobalNotify()) {
                    commandSender.sendMessage(ChatColor.GREEN + "Check notifications have been enabled.");
                }
                else {
                    commandSender.sendMessage(ChatColor.RED + "Check notifications have been disabled");
                }
            }
        }
        else if (!commandSender.hasPermission("autoeye.notify")) {
            commandSender.sendMessage(ChatColor.RED + "You don't have permission for this command.");
        }
        else {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/autoeye toggle &7- Toggle AutoEye check notifications."));
        }
        // Returning true keeps Bukkit from also printing the command's usage message.
        return true;
    }

    public void onDisable() {
        for (final PlayerData playerData : PlayerDataManager.getPlayers()) {
            // Each tracked player is looked up by stored name before being released from the
            // manager and the injector.
            final Player p = Bukkit.getPlayer(playerData.name);
            PlayerDataManager.verifyPlayer(p);
            Main.packetHandler.handler.uninject(p);
        }
    }

    public void onEnable() {
        // Returns before Main.plugin and setup are assigned, so nothing else here runs on an
        // unrecognised version.
        if (ServerVersion.getVersion().equals(ServerVersion.Version.UNKNOWN)) {
            BlockNode.log("&cAutoEye only supports Minecraft versions &7[&e1.7-1.12&7].");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        Main.plugin = this;
        PluginSetup.setup(this);
        // legacy servers bundle netty under net.minecraft.util
        try {
            // Class.forName throws when the class is absent, skipping the assignment; the empty
            // catch then leaves handler untouched.
            Class.forName("net.minecraft.util.io.netty.channel.Channel");
            Main.packetHandler.handler = (PacketChannelHandler) Reflection.getClass("app.netty.LegacyPacketChannelHandler").newInstance();
        }
        catch (Exception ex) {}
        // Tried only while handler is still null, so the legacy handler wins when both packages
        // exist.
        if (Main.packetHandler.handler == null) {
            try {
                Class.forName("io.netty.channel.Channel");
                Main.packetHandler.handler = (PacketChannelHandler) Reflection.getClass("app.netty.ModernPacketChannelHandler").newInstance();
            }
            catch (Exception ex2) {}
        }
        // Adds the checks only while the register is empty, so they are not added on top of checks
        // it already holds.
        if (CheckRegister.getAllParentChecks().size() == 0) {
            CheckRegister.addCheck(new FirstCheck());
            CheckRegister.addCheck(new SecondCheck());
            CheckRegister.addCheck(new ThirdCheck());
            CheckRegister.addCheck(new FourthCheck());
        }
        // Registered last, after the handler and checks are in place.
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
    }

    static {
        // Runs once at class load, before onEnable, so packetHandler exists in every instance
        // method.
        Main.metaDataKey = "AutoEyeMetaData";
        packetHandler = new PacketInjector();
    }
}

package com.peldetec.autoeye.api.checking;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import app.block.BlockNode;
import app.player.PlayerData;
import playerdata.PlayerDataManager;

/**
 * A check listens to the events it judges and flags the players that fail it.
 */
public abstract class Check implements Listener {
    public final String name;

    protected Check(final String name) {
        this.name = name;
    }

    /**
     * While the global flag is on, tells the console and each online player with autoeye.notify whose own flag
     * is on.
     */
    protected final void flag(final Player player, final String detail) {
        if (!PlayerData.isGlobalNotify()) {
            return;
        }
        final String message = "&e" + player.getName() + " &7failed &e" + this.name + " &7(" + detail + ")";
        BlockNode.log(message);
        for (final Player staff : Bukkit.getOnlinePlayers()) {
            final PlayerData data = PlayerDataManager.getData(staff);
            if (staff.hasPermission("autoeye.notify") && data != null && data.notify) {
                staff.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&eAutoEye&7] " + message));
            }
        }
    }
}

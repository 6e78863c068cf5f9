// Stand-in, not Bukkit: who types a command, written from the plug-in's calls.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}

package com.peldetec.autoeye;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

import app.player.PlayerData;
import playerdata.PlayerDataManager;

/**
 * Drives the stand-in server with the plug-in of target/classes, as "java -jar" with the plug-in jar does.
 */
final class StandIn {
    static CraftServer server;

    static String start() {
        return printed(() -> server = CraftServer.start("target/classes"));
    }

    /**
     * Types the lines on the server's console; returns what it printed.
     */
    static String type(final String... lines) {
        return printed(() -> {
            for (final String line : lines) {
                server.console(line);
            }
        });
    }

    static String printed(final Runnable work) {
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            work.run();
        } finally {
            System.setOut(console);
        }
        console.print(printed);
        return printed.toString();
    }

    static PlayerData data(final String name) {
        return PlayerDataManager.getData(Bukkit.getPlayer(name));
    }
}

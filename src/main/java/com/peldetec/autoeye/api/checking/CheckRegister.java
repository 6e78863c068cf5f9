package com.peldetec.autoeye.api.checking;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

import com.peldetec.autoeye.Main;

public final class CheckRegister {
    private static final List<Check> checks = new ArrayList<>();

    /**
     * Keeps the check and registers it as a listener of the plugin, so Main.plugin must be set first.
     */
    public static void addCheck(final Check check) {
        checks.add(check);
        Bukkit.getPluginManager().registerEvents(check, Main.plugin);
    }

    public static List<Check> getAllParentChecks() {
        return checks;
    }
}

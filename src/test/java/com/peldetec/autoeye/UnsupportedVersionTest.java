/*
 * Sets bukkit.version to 1.13.2, which the server that StandIn starts reports as its version, then
 * checks from the captured output that AutoEye rejects that version and disables itself, leaving
 * Main.plugin null.
 */
package com.peldetec.autoeye;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UnsupportedVersionTest {
    @Test
    void otherVersionsDisableThePlugin() {
        System.setProperty("bukkit.version", "1.13.2-R0.1-SNAPSHOT");
        final String printed = StandIn.start();
        assertTrue(printed.contains("[AutoEye] AutoEye only supports Minecraft versions [1.7-1.12]."));
        assertTrue(printed.contains("Disabling AutoEye"));
        assertNull(Main.plugin);
    }
}

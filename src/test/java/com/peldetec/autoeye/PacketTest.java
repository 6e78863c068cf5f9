/*
 * Registers one listener that records the PacketType of each inbound and outbound packet event and
 * cancels every inbound event from the player named Cancelled. The tests then check the enabled
 * checks and channel handler, the wiring of join and quit, which cancelled packets are really
 * dropped, how type names resolve, and that stopping the server removes each listener. Only the
 * stopping test carries an order, the highest, so it runs after the rest.
 */
package com.peldetec.autoeye;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.peldetec.autoeye.api.checking.CheckRegister;

import app.event.CancellablePacketEvent;
import app.event.PacketOutEvent;
import app.packet.PacketType;
import playerdata.PlayerDataManager;

/**
 * Runs on the 1.12 stand-in (ModernPacketChannelHandler) and again on the 1.7 one
 * (LegacyPacketChannelHandler).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PacketTest {
    /**
     * Shared by every test; the drop test compares their exact contents.
     */
    private static final List<PacketType> inbound = new ArrayList<>();
    private static final List<PacketType> outbound = new ArrayList<>();

    @BeforeAll
    static void startServer() {
        StandIn.start();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onInbound(final CancellablePacketEvent event) {
                inbound.add(event.packetType);
                // Cancelling is asked for on every inbound type, so the drop test can see which
                // types honour it.
                event.setCancelled(event.player.getName().equals("Cancelled"));
            }

            @EventHandler
            public void onOutbound(final PacketOutEvent event) {
                outbound.add(event.packetType);
            }
        }, Main.plugin);
    }

    @Test
    void enablesWithTheChecksAndTheNettyOfTheServer() {
        assertEquals(4, CheckRegister.getAllParentChecks().size());
        // Servers whose Bukkit version starts with 1.7 must get the legacy handler, and all others
        // the modern one.
        final String handler = Bukkit.getBukkitVersion().startsWith("1.7")
                ? "app.netty.LegacyPacketChannelHandler" : "app.netty.ModernPacketChannelHandler";
        assertEquals(handler, Main.packetHandler.handler.getClass().getName());
    }

    @Test
    void joinTracksThePlayerAndQuitDropsIt() {
        // The listener sits just before packet_handler, where addBefore places it.
        assertTrue(StandIn.type("join Joiner").contains("channel: [autoeye_packet_listener, packet_handler]"));
        assertNotNull(StandIn.data("Joiner"));
        StandIn.type("quit Joiner");
        assertTrue(PlayerDataManager.getPlayers().stream().noneMatch(data -> data.name.equals("Joiner")));
    }

    @Test
    void onlyCancelledPacketsOfCancellableTypesAreDropped() {
        final String printed = StandIn.type("join Cancelled", "join Passed", "packet Cancelled PacketPlayInLook",
                "packet Cancelled PacketPlayInKeepAlive", "packet Cancelled PacketPlayInChat",
                "packet Passed PacketPlayInLook", "out Passed PacketPlayOutKeepAlive");
        assertTrue(printed.contains("PacketPlayInLook from Cancelled was dropped before the server"));
        // Keep-alive and chat reach the server even though their events were cancelled, so only
        // some inbound types can be dropped.
        assertTrue(printed.contains("PacketPlayInKeepAlive from Cancelled reached the server"));
        assertTrue(printed.contains("PacketPlayInChat from Cancelled reached the server"));
        assertTrue(printed.contains("PacketPlayInLook from Passed reached the server"));
        // Chat is recorded as NONE, so a packet without its own PacketType still raises an event.
        assertEquals(Arrays.asList(PacketType.PacketPlayInLook, PacketType.PacketPlayInKeepAlive, PacketType.NONE,
                PacketType.PacketPlayInLook), inbound);
        assertEquals(Collections.singletonList(PacketType.PacketPlayOutKeepAlive), outbound);
    }

    @Test
    void packetTypesMatchTheWholeNameIgnoringCase() {
        assertEquals(PacketType.PacketPlayInLook, PacketType.fromName("packetplayinlook"));
        // A trailing character breaks the whole-name match and gives NONE.
        assertEquals(PacketType.NONE, PacketType.fromName("PacketPlayInLookX"));
    }

    /**
     * Stopping the server must take the listener out of each online player's channel and leave
     * only packet_handler; the test runs last because nothing else works after the stop.
     */
    @Test
    @Order(Integer.MAX_VALUE)
    void disableRemovesTheListenerFromEachPlayer() {
        StandIn.type("join Leaver");
        assertTrue(StandIn.printed(StandIn.server::stop).contains("Leaver's channel: [packet_handler]"));
    }
}

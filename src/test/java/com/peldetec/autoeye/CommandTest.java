/*
 * Checks the autoeye toggle command. From a player it flips that player's own notify flag, and
 * from the console it flips the global flag. Notifications reach the console and only the staff
 * whose own flag is on. Each test that changes a flag sets it back, so the other tests start with
 * notifications on.
 */
package com.peldetec.autoeye;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.player.PlayerData;

class CommandTest {
    @BeforeAll
    static void startServer() {
        StandIn.start();
        // Staff joins as an operator and Guest without, and only Staff is allowed to use the
        // command.
        StandIn.type("join Staff op", "join Guest");
    }

    @Test
    void playerTogglesOwnNotifications() {
        assertEquals(lines("[to Staff] Check notifications have been disabled"),
                StandIn.type("as Staff autoeye toggle"));
        assertFalse(StandIn.data("Staff").notify);
        assertTrue(PlayerData.isGlobalNotify());
        // The command is also accepted with a leading slash.
        StandIn.type("as Staff /autoeye toggle");
        assertTrue(StandIn.data("Staff").notify);
    }

    @Test
    void consoleTogglesGlobalNotifications() {
        // A toggle from the console changes only the global flag, and the second toggle restores
        // it.
        assertEquals(lines("Check notifications have been disabled"), StandIn.type("autoeye toggle"));
        assertFalse(PlayerData.isGlobalNotify());
        assertTrue(StandIn.data("Staff").notify);
        StandIn.type("autoeye toggle");
        assertTrue(PlayerData.isGlobalNotify());
    }

    @Test
    void refusesWithoutPermissionAndHelpsWithoutToggle() {
        assertEquals(lines("[to Guest] You don't have permission for this command."),
                StandIn.type("as Guest autoeye toggle"));
        assertTrue(StandIn.data("Guest").notify);
        assertEquals(lines("[to Staff] /autoeye toggle - Toggle AutoEye check notifications."),
                StandIn.type("as Staff autoeye"));
    }

    @Test
    void notificationsReachTheConsoleAndStaffWithTheirFlagOn() {
        StandIn.type("join Muted op", "as Muted autoeye toggle", "join Cheater");
        final String printed = StandIn.type("packet Cheater PacketPlayInBlockPlace", "packet Cheater PacketPlayInBlockPlace");
        // (?m) lets ^ match at the start of each line, so the console line must begin with the
        // [AutoEye] prefix.
        assertTrue(Pattern.compile("(?m)^\\[AutoEye] Cheater failed Fast place").matcher(printed).find());
        assertTrue(printed.contains("[to Staff] [AutoEye] Cheater failed Fast place"));
        // Muted has turned its own flag off, Guest lacks the permission and Cheater joined without
        // op.
        assertFalse(printed.contains("[to Muted]") || printed.contains("[to Guest]") || printed.contains("[to Cheater]"));
        StandIn.type("autoeye toggle");
        assertFalse(StandIn.type("packet Cheater PacketPlayInBlockPlace").contains("failed"));
        StandIn.type("autoeye toggle");
    }

    private static String lines(final String... lines) {
        // The result also ends with a separator, so it equals the whole printed output of one
        // command.
        return String.join(System.lineSeparator(), lines) + System.lineSeparator();
    }
}

/*
 * Drives a server through StandIn.type command strings and checks the printed text. It covers the
 * wall-break, hit-angle and fast-place checks and the LineTracer, AngleNode and BlockNode helpers
 * they use.
 */
package com.peldetec.autoeye;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.block.AngleNode;
import app.block.BlockNode;
import app.trace.LineTracer;

class CheckTest {
    @BeforeAll
    static void startServer() {
        StandIn.start();
    }

    @Test
    void breakingThroughAWallIsCancelled() {
        // One command string holds both breaks: the one at 3 65 0 must be cancelled and flagged,
        // while the one at 2 66 0 goes through.
        final String printed = StandIn.type("join Miner", "set 2 65 0 STONE", "set 2 66 0 STONE", "set 3 65 0 STONE",
                "break Miner 3 65 0", "break Miner 2 66 0");
        assertTrue(printed.contains("Miner failed Wall break"));
        assertTrue(printed.contains("The break of STONE at 3 65 0 by Miner was cancelled"));
        assertTrue(printed.contains("Miner broke STONE at 2 66 0"));
    }

    @Test
    void theTraceGoesAroundAnObstacle() {
        final World world = StandIn.server.world;
        world.getBlockAt(21, 66, 0).setType(Material.STONE);
        // The set must reach the target block yet leave out the stone placed at 21 66 0 beside the
        // start.
        final Set<Block> path = LineTracer.traceLine(new Location(world, 20.5, 66.5, 0.5), new Location(world, 22, 66, 2));
        assertTrue(path.contains(world.getBlockAt(22, 66, 2)));
        assertFalse(path.contains(world.getBlockAt(21, 66, 0)));
    }

    @Test
    void hittingWhatIsBehindIsCancelled() {
        StandIn.type("join Fighter", "join Target", "move Target 0.5 65 3.5");
        assertTrue(StandIn.type("hit Fighter Target").contains("Fighter hit Target"));
        // Facing yaw 180 while Target stands 3 blocks toward +z puts the target at yaw 0, which is
        // 180 degrees away and over the 90-degree limit.
        final String printed = StandIn.type("move Fighter 0.5 65 0.5 180", "hit Fighter Target");
        assertTrue(printed.contains("Fighter failed Hit angle"));
        assertTrue(printed.contains("The hit of Fighter on Target was cancelled"));
    }

    @Test
    void anglesFoldAcross360() {
        // 350 and 10 are 20 degrees apart across 0, not 340; -90 and 270 name the same direction.
        assertEquals(20.0f, AngleNode.angleDifference(350, 10));
        assertEquals(0.0f, AngleNode.angleDifference(-90, 270));
    }

    @Test
    void fastPlacesAreDropped() {
        StandIn.type("join Builder");
        // The second place comes right after the first, well within 100 ms, so only the second is
        // dropped.
        final String printed = StandIn.type("packet Builder PacketPlayInBlockPlace", "packet Builder PacketPlayInUseItem");
        assertTrue(printed.contains("PacketPlayInBlockPlace from Builder reached the server"));
        assertTrue(printed.contains("Builder failed Fast place"));
        assertTrue(printed.contains("PacketPlayInUseItem from Builder was dropped before the server"));
        // Moving the last place 100 ms into the past lets the next place clear the limit.
        StandIn.data("Builder").timestamps.lastBlockAction -= 100;
        assertTrue(StandIn.type("packet Builder PacketPlayInBlockPlace").contains("reached the server"));
    }

    @Test
    void groundIsFoundUnderThePlayer() {
        assertEquals(65.0, BlockNode.findGround(new Location(StandIn.server.world, 0.5, 70, 0.5)).getY());
    }
}

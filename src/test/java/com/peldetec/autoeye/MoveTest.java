/*
 * Feeds move, join and set commands through StandIn and reads the trackers in PlayerData. It tests
 * the vertical-movement check against a real jump curve, ground detection on slabs, edge-height
 * matching, the ladder exemption and jump boost.
 */
package com.peldetec.autoeye;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.movement.VelocityTracker;
import app.trace.BlockSampler;
import app.player.PlayerData;
import material.BlockMaterial;

class MoveTest {
    @BeforeAll
    static void startServer() {
        StandIn.start();
    }

    @Test
    void eachMoveUpdatesTheTrackers() {
        StandIn.type("join Walker");
        final PlayerData data = StandIn.data("Walker");
        // Zeroing lastUpdate makes any update by the next move show up as a positive value.
        data.timestamps.lastUpdate = 0;
        StandIn.type("move Walker 1.5 65.42 0.5");
        assertTrue(data.timestamps.lastUpdate > 0);
        assertFalse(data.movement.onGround);
        // A motion of 1.0 on x means the move is measured from x 0.5.
        assertEquals(1.0f, data.velocity.currentMotion.x);
    }

    @Test
    void legitJumpPassesAndSteadyRiseIsFlagged() {
        final List<String> jump = new ArrayList<>();
        double speed = 0.42;
        // Each step rises by speed, and speed then becomes (speed - 0.08) * 0.98: 0.42 gives
        // 65.42, then 0.3332 gives 65.7532, and so on until y falls back to 65 or below.
        for (double y = 65 + speed; y > 65; y += speed) {
            jump.add("move Jumper 0.5 " + y + " 0.5");
            speed = (speed - 0.08) * 0.98;
        }
        jump.add("move Jumper 0.5 65 0.5");
        StandIn.type("join Jumper", "join Riser");
        assertFalse(StandIn.type(jump.toArray(new String[0])).contains("failed"));
        // Riser rises 0.1 straight from the ground, off the expected curve.
        assertTrue(StandIn.type("move Riser 0.5 65.1 0.5").contains("Riser failed Vertical movement"));
    }

    @Test
    void groundIsFoundOnSlabsAndFullBlocks() {
        // STEP maps to SLAB, whose height of 0.5 puts its top at 65.5. At 65.92 the player is
        // above it, and at x 32.5 the player stands on the ground at 65.
        StandIn.type("join Stander", "set 30 65 0 STEP", "move Stander 30.5 65.5 0.5");
        assertTrue(StandIn.data("Stander").movement.onGround);
        StandIn.type("move Stander 30.5 65.92 0.5");
        assertFalse(StandIn.data("Stander").movement.onGround);
        StandIn.type("move Stander 32.5 65 0.5");
        assertTrue(StandIn.data("Stander").movement.onGround);
    }

    @Test
    void edgeHeightsAreMatchedWhateverTheirCount() {
        assertFalse(BlockSampler.hasHeight(EnumSet.of(BlockMaterial.FULL), 0.5f));
        // FULL has height 1.0, not 0.5; CARPET's 0.0625 matches the third height given.
        assertTrue(BlockSampler.hasHeight(EnumSet.of(BlockMaterial.CARPET), 1.0f, 0.5f, 0.0625f));
    }

    @Test
    void aLadderExemptsPlayersForHalfASecond() {
        StandIn.type("join Climber", "set 11 65 0 LADDER", "set 11 66 0 LADDER", "move Climber 10.5 65 0.5");
        final PlayerData data = StandIn.data("Climber");
        assertFalse(StandIn.type("move Climber 10.5 65.1 0.5").contains("failed"));
        StandIn.type("move Climber 20.5 65 0.5");
        assertTrue(data.movement.nearLadder);
        // Pushing lastLadder back 500 ms ends the exemption on the next move.
        data.timestamps.lastLadder -= 500;
        StandIn.type("move Climber 20.5 65 1.5");
        assertFalse(data.movement.nearLadder);
    }

    @Test
    void jumpBoostRaisesTheJumpThenGravityTakesOver() {
        StandIn.type("join Booster");
        ((CraftPlayer) Bukkit.getPlayer("Booster")).addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 1));
        // The second move rises 66.1492 - 65.62 = 0.5292, which equals (0.62 - 0.08) * 0.98.
        final String printed = StandIn.type("move Booster 0.5 65.62 0.5", "move Booster 0.5 66.1492 0.5");
        final VelocityTracker velocity = StandIn.data("Booster").velocity;
        assertEquals(0.62f, velocity.jumpHeight, 1e-6);
        assertEquals((0.62 - 0.08) * 0.98, velocity.verticalSpeed, 1e-5);
        assertFalse(printed.contains("failed"));
    }
}

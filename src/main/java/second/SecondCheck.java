/*
 * On each block break, traces from the player's eye to the block's corner location. The break is
 * cancelled and flagged when the traced set lacks that block, whatever the tool or game mode.
 */
package second;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;

import com.peldetec.autoeye.api.checking.Check;

import app.trace.LineTracer;

/**
 * Breaking through walls: the path from the eye must reach the broken block.
 */
public final class SecondCheck extends Check {
    public SecondCheck() {
        super("Wall break");
    }

    @EventHandler
    public void onBreak(final BlockBreakEvent event) {
        final Block block = event.getBlock();
        if (!LineTracer.traceLine(event.getPlayer().getEyeLocation(), block.getLocation()).contains(block)) {
            event.setCancelled(true);
            flag(event.getPlayer(), "broke " + block.getType() + " through a wall");
        }
    }
}

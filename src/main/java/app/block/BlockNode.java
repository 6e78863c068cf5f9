/*
 * Pairs a block with the node it was reached from; LineTracer builds chains of these, backtracks
 * through the public parent field and tests positions with isAt, while static helpers find ground,
 * dispatch events and log to the console.
 */
package app.block;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

import material.BlockMaterial;

public final class BlockNode {
    public BlockNode parent;
    public Block block;

    public BlockNode() {}

    public static Location findGround(Location loc) {
        // moves down until a solid block is found, then returns the position above it
        while (!(loc.getY() <= 0) && !BlockMaterial.fromType(loc.getBlock().getType()).solid) {
            loc = loc.add(0, -1, 0);
        }
        // The loop also stops at Y 0 over air; the result is one block above where it halted, and
        // Location.add moves the caller's Location too.
        return loc.add(0, 1, 0);
    }

    public static boolean callEvent(final Event e) {
        Bukkit.getPluginManager().callEvent(e);
        // The event must implement Cancellable or the cast throws; true means a listener cancelled
        // it.
        return ((Cancellable)e).isCancelled();
    }

    public static void log(final String message) {
        Bukkit.getConsoleSender().sendMessage(
                ChatColor.translateAlternateColorCodes('&', "&7[&eAutoEye&7] " + message));
    }

    public BlockNode(final BlockNode parent, final Block block) {
        this.parent = parent;
        this.block = block;
    }

    public final boolean isAt(final Block block) {
        return this.block.equals(block);
    }

    private boolean isSameAs(final BlockNode other) {
        return this.block.equals(other.block);
    }

    private Block getBlock() {
        return this.block;
    }

    private BlockNode getParent() {
        return this.parent;
    }
}

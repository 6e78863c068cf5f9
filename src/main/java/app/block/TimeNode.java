/*
 * Holds a parent link and a block behind private members, with one static helper that subtracts an
 * offset from an end time.
 */
package app.block;

import org.bukkit.block.Block;

public final class TimeNode {
    private TimeNode parent;
    private Block block;

    public TimeNode() {}

    public static long elapsed(long endTime, long offset) {
        // Example: endTime 1500, offset 1200 gives 300; an offset after endTime gives a negative
        // result.
        return endTime - offset;
    }

    private TimeNode(final TimeNode parent, final Block block) {
        this.parent = parent;
        this.block = block;
    }

    private boolean isAt(final Block block) {
        return this.block.equals(block);
    }

    private boolean isSameAs(final TimeNode other) {
        return this.block.equals(other.block);
    }

    private Block getBlock() {
        return this.block;
    }

    private TimeNode getParent() {
        return this.parent;
    }
}

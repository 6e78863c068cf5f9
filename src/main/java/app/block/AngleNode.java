/*
 * Holds a parent link and a block behind private members, plus a static helper giving the smaller
 * angle in degrees between two headings.
 */
package app.block;

import org.bukkit.block.Block;

public final class AngleNode {
    private AngleNode parent;
    private Block block;

    public AngleNode() {}

    public static float angleDifference(float A, float B){
        // Example: A=10, B=350 gives phi 340, folded to 20; finite inputs always land in 0 to 180.
        float phi = Math.abs(B - A) % 360;
        return (phi > 180) ? 360 - phi : phi;
    }

    private AngleNode(final AngleNode parent, final Block block) {
        this.parent = parent;
        this.block = block;
    }

    private boolean isAt(final Block block) {
        return this.block.equals(block);
    }

    private boolean isSameAs(final AngleNode other) {
        return this.block.equals(other.block);
    }

    private Block getBlock() {
        return this.block;
    }

    private AngleNode getParent() {
        return this.parent;
    }
}

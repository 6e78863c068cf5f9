/*
 * Finds a walkable chain of blocks between two locations by greedy stepping with backtracking.
 * traceLine starts a BlockNode chain at the first block and each round tries one step along X,
 * then Y, then Z toward the target via stepToward, which asks isClear whether the neighbour may be
 * entered. Refused neighbours and dead ends go into a checked set shared for the whole search, the
 * traced set holds the current path, and collectBlocks unwraps it.
 */
package app.trace;

import com.google.common.collect.Sets;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

import app.block.BlockNode;
import material.BlockMaterial;

public final class LineTracer {
    private LineTracer parent;
    private Block block;

    public LineTracer() {}

    /**
     * The loop compares blocks rather than calling contains because BlockNode keeps Object's
     * identity equality, so a fresh node for a banned block would never be found by contains.
     */
    private static boolean isClear(final BlockNode check, final Block end, final Set<BlockNode> checked) {
        for (final BlockNode node : checked) {
            if (node.block.equals(check.block)) {
                return false;
            }
        }
        final BlockMaterial material = BlockMaterial.fromType(check.block.getType());
        // Any material below full height passes, solid or not.
        if (material.height < 1.0f) {
            return true;
        }
        // full-height blocks stop the line unless they are the target
        if (material.solid && material.opaque && !check.isAt(end)) {
            return false;
        }
        // Full-height blocks that are not both solid and opaque, and the end block itself, may be
        // entered.
        return true;
    }

    private static BlockNode stepToward(final Set<BlockNode> checked, final BlockNode current, final Block end, final BlockFace direction) {
        // The candidate keeps current as parent so traceLine can later backtrack through it.
        final BlockNode newBlockNode = new BlockNode(current, current.block.getRelative(direction));
        if (!isClear(newBlockNode, end, checked)) {
            // Recording the refused neighbour makes later rounds reject it at once; returning the
            // same current object tells callers, by reference comparison, that the step failed.
            checked.add(newBlockNode);
            return current;
        }
        return newBlockNode;
    }

    public static Set<Block> traceLine(final Location l1, final Location l2) {
        final Block start = l1.getBlock();
        final Block end = l2.getBlock();
        // Current path; backtracked nodes are removed, so after the loop only the surviving chain
        // remains.
        final Set<BlockNode> tracedBlockNodes = Sets.newHashSet();
        // Blocks never to be entered again: refused neighbours and abandoned dead ends.
        final Set<BlockNode> checked = Sets.newHashSet();
        BlockNode currentBlockNode = new BlockNode(null, start);
        // Each round is one step or one backtrack, so 30 caps the work; backtracking past the
        // start, whose parent is null, also ends the loop with an empty result.
        for (int i = 0; i < 30 && currentBlockNode != null; ++i) {
            // Re-adding a node after backtracking to it changes nothing, since the set already
            // holds that same object.
            tracedBlockNodes.add(currentBlockNode);
            // Example with all blocks clear: from (0,0,0) to (2,1,0) the rounds reach (1,0,0),
            // (2,0,0) and (2,1,0), breaking on the fourth round with four blocks traced.
            if (currentBlockNode.isAt(end)) {
                break;
            }
            // Axes are tried in fixed order X, Y, Z, so the path finishes X first and forms a
            // staircase rather than a straight line.
            if (currentBlockNode.block.getX() != end.getX()) {
                final BlockNode beforeBlockNode = currentBlockNode;
                if (currentBlockNode.block.getX() < end.getX()) {
                    currentBlockNode = stepToward(checked, currentBlockNode, end, BlockFace.EAST);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
                else {
                    currentBlockNode = stepToward(checked, currentBlockNode, end, BlockFace.WEST);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
            }
            // Reached only when X already matches or the X step was refused.
            if (currentBlockNode.block.getY() != end.getY()) {
                final BlockNode beforeBlockNode = currentBlockNode;
                if (currentBlockNode.block.getY() < end.getY()) {
                    currentBlockNode = stepToward(checked, currentBlockNode, end, BlockFace.UP);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
                else {
                    currentBlockNode = stepToward(checked, currentBlockNode, end, BlockFace.DOWN);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
            }
            // Reached only when neither the X nor the Y step moved the node.
            if (currentBlockNode.block.getZ() != end.getZ()) {
                final BlockNode beforeBlockNode = currentBlockNode;
                if (currentBlockNode.block.getZ() < end.getZ()) {
                    currentBlockNode = stepToward(checked, currentBlockNode, end, BlockFace.SOUTH);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
                else {
                    currentBlockNode = stepToward(checked, currentBlockNode, end, BlockFace.NORTH);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
            }
            // dead end: ban this node and backtrack to its parent
            checked.add(currentBlockNode);
            // The parent, retried next round, now sees this block as checked and tries another
            // axis.
            tracedBlockNodes.remove(currentBlockNode);
            currentBlockNode = currentBlockNode.parent;
        }
        // If the 30 rounds run out first, the partial path is returned; success shows only as the
        // result containing the end block.
        return collectBlocks(tracedBlockNodes);
    }

    /**
     * Hash sets on both sides, so no path order survives.
     */
    private static Set<Block> collectBlocks(final Set<BlockNode> blockNodes) {
        final Set<Block> blocks = Sets.newHashSet();
        for (final BlockNode trace : blockNodes) {
            blocks.add(trace.block);
        }
        return blocks;
    }

    /**
     * Runs the same search as traceLine on blocks directly and returns the nodes, whose parent
     * links still lead back toward l1.
     */
    private static Set<BlockNode> traceBetween(final Block l1, final Block l2) {
        final Set<BlockNode> tracedBlockNodes = Sets.newHashSet();
        final Set<BlockNode> checked = Sets.newHashSet();
        BlockNode currentBlockNode = new BlockNode(null, l1);
        for (int i = 0; i < 30 && currentBlockNode != null; ++i) {
            tracedBlockNodes.add(currentBlockNode);
            if (currentBlockNode.isAt(l2)) {
                break;
            }
            if (currentBlockNode.block.getX() != l2.getX()) {
                final BlockNode beforeBlockNode = currentBlockNode;
                if (currentBlockNode.block.getX() < l2.getX()) {
                    currentBlockNode = stepToward(checked, currentBlockNode, l2, BlockFace.EAST);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
                else {
                    currentBlockNode = stepToward(checked, currentBlockNode, l2, BlockFace.WEST);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
            }
            if (currentBlockNode.block.getY() != l2.getY()) {
                final BlockNode beforeBlockNode = currentBlockNode;
                if (currentBlockNode.block.getY() < l2.getY()) {
                    currentBlockNode = stepToward(checked, currentBlockNode, l2, BlockFace.UP);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
                else {
                    currentBlockNode = stepToward(checked, currentBlockNode, l2, BlockFace.DOWN);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
            }
            if (currentBlockNode.block.getZ() != l2.getZ()) {
                final BlockNode beforeBlockNode = currentBlockNode;
                if (currentBlockNode.block.getZ() < l2.getZ()) {
                    currentBlockNode = stepToward(checked, currentBlockNode, l2, BlockFace.SOUTH);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
                else {
                    currentBlockNode = stepToward(checked, currentBlockNode, l2, BlockFace.NORTH);
                    if (currentBlockNode != beforeBlockNode) {
                        continue;
                    }
                }
            }
            checked.add(currentBlockNode);
            tracedBlockNodes.remove(currentBlockNode);
            currentBlockNode = currentBlockNode.parent;
        }
        return tracedBlockNodes;
    }

    private LineTracer(final LineTracer parent, final Block block) {
        this.parent = parent;
        this.block = block;
    }

    private boolean isAt(final Block block) {
        return this.block.equals(block);
    }

    private boolean isSameAs(final LineTracer other) {
        return this.block.equals(other.block);
    }

    private Block getBlock() {
        return this.block;
    }

    private LineTracer getParent() {
        return this.parent;
    }
}

/*
 * Samples the blocks under a 3x3 grid of points around a location and tests their material
 * properties. sampleAround feeds toMaterials, whose set is then queried by hasHeight or
 * hasMaterial; each query returns true on its first match and false for an empty set or no
 * arguments. The parent and block fields and their accessors are private.
 */
package app.trace;

import com.google.common.collect.Sets;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;

import material.BlockMaterial;

public final class BlockSampler {
    private BlockSampler parent;
    private Block block;

    private BlockSampler(final BlockSampler parent, final Block block) {
        this.parent = parent;
        this.block = block;
    }

    private boolean isAt(final Block block) {
        return this.block.equals(block);
    }

    private boolean isSameAs(final BlockSampler other) {
        return this.block.equals(other.block);
    }

    private Block getBlock() {
        return this.block;
    }

    private BlockSampler getParent() {
        return this.parent;
    }

    public BlockSampler() {}

    public static Set<Block> sampleAround(final Location location) {
        final Set<Block> blocks = Sets.newHashSet();
        // Offsets of 0.66 span 1.32 blocks per axis, so each axis covers two or three block
        // columns and the set holds 4 to 9 blocks; at x fraction 0.5 the points fall at 9.84, 10.5
        // and 11.16, three columns.
        blocks.add(blockAt(location, 0.0, 0.0));
        blocks.add(blockAt(location, 0.66, -0.66));
        blocks.add(blockAt(location, 0.66, 0.66));
        blocks.add(blockAt(location, -0.66, 0.66));
        blocks.add(blockAt(location, -0.66, -0.66));
        blocks.add(blockAt(location, 0.0, -0.66));
        blocks.add(blockAt(location, 0.0, 0.66));
        blocks.add(blockAt(location, -0.66, 0.0));
        blocks.add(blockAt(location, 0.66, 0.0));
        return blocks;
    }

    public static Set<BlockMaterial> toMaterials(final Set<Block> blocks) {
        final Set<BlockMaterial> materials = Sets.newHashSet();
        for (final Block block : blocks) {
            materials.add(BlockMaterial.fromType(block.getType()));
        }
        return materials;
    }

    /**
     * Heights are matched with exact float equality.
     */
    public static boolean hasHeight(final Set<BlockMaterial> blocks, final float... heights) {
        for (final BlockMaterial material : blocks) {
            for (final float height : heights) {
                // Any one material equal to any one listed height is enough; an empty heights
                // array always yields false.
                if (material.height == height) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasMaterial(final Set<BlockMaterial> blocks, final BlockMaterial... materials) {
        for (final BlockMaterial material : blocks) {
            for (final BlockMaterial m : materials) {
                // Matching follows BlockMaterial.equals; passing no materials always yields false.
                if (material.equals(m)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Block blockAt(final Location loc, final double xOff, final double zOff) {
        // Keeps the world and Y of the given location, so every sample lies in that one layer.
        return new Location(loc.getWorld(), loc.getX() + xOff, loc.getY(), loc.getZ() + zOff).getBlock();
    }
}

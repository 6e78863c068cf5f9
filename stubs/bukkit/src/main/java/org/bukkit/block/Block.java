// Stand-in, not Bukkit: a block of the stand-in world, equal by world and coordinates.
package org.bukkit.block;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;

public final class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(final World world, final int x, final int y, final int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(final Material type) {
        world.setType(x, y, z, type);
    }

    public Block getRelative(final BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    public boolean isLiquid() {
        return getType() == Material.WATER;
    }

    public BlockState getState() {
        // Gives a new state on every call whose raw data is 0 whatever the block is, whereas
        // Bukkit's state carries the block's real data value.
        return new BlockState();
    }

    /** Nothing sets metadata on the stand-in's blocks. */
    public List<MetadataValue> getMetadata(final String key) {
        return Collections.emptyList();
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof Block)) {
            return false;
        }
        final Block block = (Block) other;
        return block.world == world && block.x == x && block.y == y && block.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, z);
    }
}

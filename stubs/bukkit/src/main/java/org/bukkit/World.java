// Stand-in, not Bukkit: a flat world, STONE at y 64 and below, AIR above, unless a block was set.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public final class World {
    private final Map<List<Integer>, Material> changed = new HashMap<>();

    public Block getBlockAt(final int x, final int y, final int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(final int x, final int y, final int z) {
        final Material type = changed.get(Arrays.asList(x, y, z));
        if (type != null) {
            return type;
        }
        return y <= 64 ? Material.STONE : Material.AIR;
    }

    public void setType(final int x, final int y, final int z, final Material type) {
        changed.put(Arrays.asList(x, y, z), type);
    }
}

package material;

import org.bukkit.Material;

/**
 * How a block stands in the way of a player: whether it is solid, whether it blocks sight, its height and the
 * step at which feet stand on it.
 */
public enum BlockMaterial {
    SLIME_BLOCK(true, false, 1.0f, 1.0f),
    ICE(true, false, 1.0f, 1.0f),
    PACKED_ICE(true, true, 1.0f, 1.0f),
    FROSTED_ICE(true, false, 1.0f, 1.0f),
    BED_BLOCK(true, false, 0.5625f, 0.5625f),
    SLAB(true, false, 0.5f, 0.5f),
    CARPET(true, false, 0.0625f, 0.0625f),
    FULL(true, true, 1.0f, 1.0f),
    TRANSLUCENT(true, false, 1.0f, 1.0f),
    PASSABLE(false, false, 0.0f, 1.0f);

    public final boolean solid;
    public final boolean opaque;
    public final float height;
    public final float yStep;

    BlockMaterial(final boolean solid, final boolean opaque, final float height, final float yStep) {
        this.solid = solid;
        this.opaque = opaque;
        this.height = height;
        this.yStep = yStep;
    }

    /**
     * Matched by name, so types that a server version lacks are never asked for; the slabs of 1.7 to 1.12 are
     * STEP, WOOD_STEP, STONE_SLAB2 and PURPUR_SLAB.
     */
    public static BlockMaterial fromType(final Material type) {
        final String name = type.name();
        for (final BlockMaterial material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        if (name.equals("STEP") || name.equals("WOOD_STEP") || name.equals("STONE_SLAB2") || name.equals("PURPUR_SLAB")) {
            return SLAB;
        }
        if (!type.isSolid()) {
            return PASSABLE;
        }
        return type.isOccluding() ? FULL : TRANSLUCENT;
    }
}

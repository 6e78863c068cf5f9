// Stand-in, not Bukkit: the block types that the plug-in and its tests name, with their solid and occluding flags.
package org.bukkit;

public enum Material {
    AIR(false, false),
    STONE(true, true),
    WATER(false, false),
    WEB(false, false),
    VINE(false, false),
    LADDER(false, false),
    STEP(true, false);

    private final boolean solid;
    private final boolean occluding;

    Material(final boolean solid, final boolean occluding) {
        this.solid = solid;
        this.occluding = occluding;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isOccluding() {
        return occluding;
    }
}

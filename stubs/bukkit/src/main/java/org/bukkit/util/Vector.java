// Stand-in, not Bukkit: a velocity, written from the plug-in's calls.
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, this is immutable, with no setters.
 */
public final class Vector implements Cloneable {
    private final double x;
    private final double y;
    private final double z;

    public Vector(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}

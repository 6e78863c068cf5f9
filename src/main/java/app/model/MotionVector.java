/*
 * A mutable float triple used for positions and motions; the Location and Vector constructors
 * narrow their doubles to float. subtract changes the receiver, so copy first when the original is
 * still needed, and zero gives a fresh instance on each call.
 */
package app.model;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public final class MotionVector {
    public float x;
    public float y;
    public float z;

    public MotionVector(final float x, final float y, final float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public MotionVector(final Location location) {
        // Only the coordinates are kept; the location's world, yaw and pitch are dropped.
        this((float) location.getX(), (float) location.getY(), (float) location.getZ());
    }

    public MotionVector(final Vector vector) {
        this((float) vector.getX(), (float) vector.getY(), (float) vector.getZ());
    }

    public static MotionVector zero() {
        return new MotionVector(0.0f, 0.0f, 0.0f);
    }

    public MotionVector copy() {
        return new MotionVector(this.x, this.y, this.z);
    }

    /**
     * Changes this vector itself and returns it.
     */
    public MotionVector subtract(final MotionVector other) {
        this.x -= other.x;
        this.y -= other.y;
        this.z -= other.z;
        return this;
    }
}

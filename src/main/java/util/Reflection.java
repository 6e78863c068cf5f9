/*
 * Looks up classes and fields by reflection for the running server's NMS package. Each checked
 * reflective failure becomes an IllegalStateException, so callers fail with an unchecked
 * exception. nmsVersion is computed once, when the class loads, so the class works only while a
 * Bukkit server is running.
 */
package util;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;

public final class Reflection {
    /**
     * The server's own package names the NMS version, as in org.bukkit.craftbukkit.v1_12_R1.
     */
    private static final String nmsVersion = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

    public static Class<?> getClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Class<?> getNmsClass(final String name) {
        // On that server, "EntityPlayer" resolves to net.minecraft.server.v1_12_R1.EntityPlayer.
        return getClass("net.minecraft.server." + nmsVersion + "." + name);
    }

    public static Field getField(final Class<?> owner, final String name) {
        try {
            // Only declared fields are searched, so a field inherited from a superclass is not
            // found.
            final Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first field declared with exactly the given type.
     */
    public static Field getFieldOfType(final Class<?> owner, final Class<?> type) {
        for (final Field field : owner.getDeclaredFields()) {
            // The match is exact, so a field of a subtype or supertype is skipped. When several
            // fields match, the one returned depends on the getDeclaredFields order, which Java
            // does not fix.
            if (field.getType().equals(type)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalStateException("No " + type.getName() + " field in " + owner.getName());
    }

    public static Object getFieldValue(final Field field, final Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

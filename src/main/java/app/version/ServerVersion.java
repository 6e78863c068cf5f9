/*
 * Reads the Bukkit version string once, when the class first initialises, and caches the matching
 * release line; getVersion only returns that cached value.
 */
package app.version;

import org.bukkit.Bukkit;

public final class ServerVersion {
    private static Version version;

    static {
        // Example: a string starting with 1.10 gives TEN; one matching none of the six prefixes
        // gives UNKNOWN, which Main treats as unsupported.
        if (Bukkit.getBukkitVersion().startsWith("1.12")) {
            ServerVersion.version = Version.TWELVE;
        } else if (Bukkit.getBukkitVersion().startsWith("1.11")) {
            ServerVersion.version = Version.ELEVEN;
        } else if (Bukkit.getBukkitVersion().startsWith("1.10")) {
            ServerVersion.version = Version.TEN;
        } else if (Bukkit.getBukkitVersion().startsWith("1.9")) {
            ServerVersion.version = Version.NINE;
        } else if (Bukkit.getBukkitVersion().startsWith("1.8")) {
            ServerVersion.version = Version.EIGHT;
        } else if (Bukkit.getBukkitVersion().startsWith("1.7")) {
            ServerVersion.version = Version.SEVEN;
        } else {
            ServerVersion.version = Version.UNKNOWN;
        }
    }

    public static Version getVersion() {
        return ServerVersion.version;
    }

    /**
     * Declaration order is not release order, NINE follows ELEVEN, so ordinals do not compare
     * releases; ALL is never assigned by the initialiser above.
     */
    public enum Version {
        ALL,
        SEVEN,
        EIGHT,
        ELEVEN,
        NINE,
        TEN,
        TWELVE,
        UNKNOWN
    }
}

package util;

import org.bukkit.entity.Player;

public final class PlayerUtil {
    public static final Class<?> entityPlayerClass = Reflection.getNmsClass("EntityPlayer");

    /**
     * The NMS EntityPlayer behind the Bukkit player, through the server's own getHandle.
     */
    public static Object getHandle(final Player player) {
        try {
            return player.getClass().getMethod("getHandle").invoke(player);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gliding with an elytra; isGliding exists from 1.9 on, so callers ask only on those versions.
     */
    public static boolean isFlyingPlayer(final Player player) {
        return player.isGliding();
    }
}

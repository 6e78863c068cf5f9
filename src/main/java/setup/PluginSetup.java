package setup;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import playerdata.PlayerDataManager;

public final class PluginSetup {
    /**
     * After a reload, players already online get their data here, as joining players do in PlayerListener.
     */
    public static void setup(final Plugin plugin) {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            PlayerDataManager.verifyPlayer(player);
        }
    }
}

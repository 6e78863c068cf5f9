/*
 * Keeps the per-player state in step with the server. A join creates the player's data and then
 * injects the packet listener, a quit drops the data, and each move updates the trackers that the
 * checks read later in the same event.
 */
package listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

import com.peldetec.autoeye.Main;

import playerdata.PlayerDataManager;

public final class PlayerListener implements Listener {
    public PlayerListener(final Plugin plugin) {}

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        // The data exists before the listener is injected, so packet events from the new listener
        // find the player in PlayerDataManager.
        PlayerDataManager.verifyPlayer(event.getPlayer());
        Main.packetHandler.inject(event.getPlayer());
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        PlayerDataManager.removePlayer(event.getPlayer());
    }

    /**
     * Lowest priority, so the trackers are fresh when the checks look at the same move.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onMove(final PlayerMoveEvent event) {
        // Runs before every normal-priority check, FirstCheck among them.
        PlayerDataManager.getData(event.getPlayer()).update(event.getPlayer(), event.getFrom(), event.getTo());
    }
}

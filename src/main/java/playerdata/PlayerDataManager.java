/*
 * Holds one PlayerData per player name. It is created on join or at setup and dropped on quit, and
 * every other part of the code looks data up through getData.
 */
package playerdata;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import app.player.PlayerData;

/**
 * Data by player name; packet events read it from netty threads, hence the concurrent map.
 */
public final class PlayerDataManager {
    private static final Map<String, PlayerData> players = new ConcurrentHashMap<>();

    public static PlayerData getData(final Player player) {
        // Null for a name that was never verified or has already been removed.
        return players.get(player.getName());
    }

    public static Collection<PlayerData> getPlayers() {
        return players.values();
    }

    public static void verifyPlayer(final Player player) {
        // computeIfAbsent keeps existing data, so verifying a player twice builds no second
        // PlayerData.
        players.computeIfAbsent(player.getName(), name -> new PlayerData(player));
    }

    public static void removePlayer(final Player player) {
        players.remove(player.getName());
    }
}

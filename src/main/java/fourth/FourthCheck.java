/*
 * Reacts to place and use-item packets as they arrive, before the server handles them, and reads
 * the player's ActionTimestamps through PlayerDataManager. A packet that comes too early is
 * cancelled and reported through Check.flag, and every place packet then stamps the block-action
 * time.
 */
package fourth;

import org.bukkit.event.EventHandler;

import com.peldetec.autoeye.api.checking.Check;

import app.block.TimeNode;
import app.event.CancellablePacketEvent;
import app.movement.ActionTimestamps;
import app.packet.PacketType;
import playerdata.PlayerDataManager;

/**
 * Fast place: place packets must come at least 100 ms apart; a quicker one is dropped.
 */
public final class FourthCheck extends Check {
    public FourthCheck() {
        super("Fast place");
    }

    @EventHandler
    public void onPacket(final CancellablePacketEvent event) {
        // Other packet types return here without touching the timestamps.
        if (event.packetType != PacketType.PacketPlayInBlockPlace && event.packetType != PacketType.PacketPlayInUseItem) {
            return;
        }
        final ActionTimestamps timestamps = PlayerDataManager.getData(event.player).timestamps;
        final long elapsed = TimeNode.elapsed(System.currentTimeMillis(), timestamps.lastBlockAction);
        if (elapsed < 100) {
            event.setCancelled(true);
            flag(event.player, elapsed + " ms after the last place");
        }
        // This also runs for a packet that was just dropped.
        timestamps.touchBlockAction();
    }
}

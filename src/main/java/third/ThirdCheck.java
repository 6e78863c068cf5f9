/*
 * On each entity damage dealt by a player, compares the player's yaw with the direction from its
 * feet to the target's feet, using AngleNode to fold the difference. A hit beyond the limit is
 * cancelled and flagged, and pitch and height play no part.
 */
package third;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import com.peldetec.autoeye.api.checking.Check;

import app.block.AngleNode;

/**
 * Hit angle: a player hits only what lies within 90 degrees of where it looks.
 */
public final class ThirdCheck extends Check {
    public ThirdCheck() {
        super("Hit angle");
    }

    @EventHandler
    public void onHit(final EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) {
            return;
        }
        final Player player = (Player) event.getDamager();
        final Location from = player.getLocation();
        final Location target = event.getEntity().getLocation();
        // yaw 0 faces +z and yaw 90 faces -x
        final float yawToTarget = (float) Math.toDegrees(Math.atan2(from.getX() - target.getX(), target.getZ() - from.getZ()));
        final float difference = AngleNode.angleDifference(from.getYaw(), yawToTarget);
        // Exactly 90 degrees passes; a player facing yaw 180 with the target at yaw 0 differs by
        // 180 and is stopped.
        if (difference > 90.0f) {
            event.setCancelled(true);
            flag(player, Math.round(difference) + " degrees away from the target");
        }
    }
}

package first;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

import com.peldetec.autoeye.api.checking.Check;

import app.movement.MovementTracker;
import app.movement.VelocityTracker;
import app.player.PlayerData;
import playerdata.PlayerDataManager;

/**
 * Vertical movement: in the air, each move must rise or fall by the speed that VelocityTracker expects.
 */
public final class FirstCheck extends Check {
    /**
     * Blocks a move by which the measured motion may depart from the expected speed.
     */
    private static final float TOLERANCE = 0.01f;

    public FirstCheck() {
        super("Vertical movement");
    }

    /**
     * Normal priority, so PlayerListener has already updated the trackers for this move.
     */
    @EventHandler
    public void onMove(final PlayerMoveEvent event) {
        final PlayerData data = PlayerDataManager.getData(event.getPlayer());
        final MovementTracker movement = data.movement;
        final VelocityTracker velocity = data.velocity;
        // climbing, webs, liquids, slime, ceilings and slab or carpet edges move players in other ways
        if (movement.onGround || velocity.recentlyFlying || velocity.recentlyVelocityChanged || movement.nearLadder
                || movement.nearWeb || movement.inLiquid || movement.nearLiquid || movement.onSlime
                || movement.recentSlime || movement.underSolid || movement.nearBlockEdge) {
            return;
        }
        if (Math.abs(velocity.currentMotion.y - velocity.verticalSpeed) > TOLERANCE) {
            flag(event.getPlayer(), String.format("moved %.3f up, expected %.3f", velocity.currentMotion.y, velocity.verticalSpeed));
        }
    }
}

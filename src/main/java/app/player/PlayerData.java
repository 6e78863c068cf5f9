package app.player;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

import app.model.PotionEffectType;
import app.movement.ActionTimestamps;
import app.movement.MovementTracker;
import app.movement.VelocityTracker;

public final class PlayerData {
    /**
     * Off silences every notification, whatever each player's own flag says.
     */
    private static boolean globalNotify = true;

    public final String name;
    public boolean notify = true;
    public final ActionTimestamps timestamps = new ActionTimestamps();
    public final MovementTracker movement = new MovementTracker();
    public final VelocityTracker velocity = new VelocityTracker();

    public PlayerData(final Player player) {
        this.name = player.getName();
        this.movement.initialize(player);
        this.velocity.reset();
    }

    public static boolean isGlobalNotify() {
        return globalNotify;
    }

    public static void setGlobalNotify(final boolean globalNotify) {
        PlayerData.globalNotify = globalNotify;
    }

    /**
     * Amplifier + 1 of the active effect, 0 when none is active.
     */
    public int getPotionLevel(final PotionEffectType type) {
        for (final PotionEffect effect : Bukkit.getPlayer(this.name).getActivePotionEffects()) {
            if (effect.getType().getName().equals(type.name())) {
                return effect.getAmplifier() + 1;
            }
        }
        return 0;
    }

    /**
     * Runs on each move, the timestamps first, so the trackers measure against this move's time; the velocity
     * tracker reads the ground state that the movement tracker has just set.
     */
    public void update(final Player player, final Location from, final Location to) {
        this.timestamps.update();
        this.movement.updateState(this, player, to, from);
        this.velocity.updateState(this, player, from, to);
    }
}

/*
 * Tracks a player's per-move motion, Bukkit velocity and their changes, and predicts the expected
 * vertical speed under gravity while airborne. reset must run before the first updateState, since
 * updateState calls copy on the vectors left by the previous call. Each update reads onGround,
 * inWeb and onClimbable from the same PlayerData's MovementTracker as they stand when it is
 * called. It also stamps the flying and velocity timestamps and turns them into one-second recency
 * flags.
 */
package app.movement;

import app.model.MotionVector;
import app.model.PotionEffectType;
import app.player.PlayerData;
import util.PlayerUtil;
import app.version.ServerVersion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class VelocityTracker
{
    public MotionVector lastMotion;

    public MotionVector acceleration;
    public MotionVector currentMotion;
    public MotionVector lastAcceleration;

    public MotionVector velocity;
    public MotionVector velocityAccel;


    public MotionVector lastVelocity;
    public MotionVector lastVelocityAccel;

    public float jumpHeight;
    /**
     * Sum of vertical motion while airborne, clamped to at most 0, so it tracks the net drop since
     * leaving the ground.
     */
    public float hoverOffset;
    public float verticalSpeed;
    public float verticalSpeedDelta;
    public int airTicks;
    public boolean recentlyVelocityChanged;
    public boolean moved;
    public boolean recentlyFlying;

    private static float fallSpeedLimit;
    private static float flightGravity;

    private float getVerticalSpeedDelta()
    {
        return this.verticalSpeedDelta;
    }

    private float getVerticalSpeed()
    {
        return this.verticalSpeed;
    }

    private MotionVector getAcceleration()
    {
        return this.acceleration;
    }

    private MotionVector getCurrentMotion()
    {
        return this.currentMotion;
    }

    private float getJumpHeight()
    {
        return this.jumpHeight;
    }

    private int getAirTicks()
    {
        return this.airTicks;
    }

    private MotionVector getLastAcceleration()
    {
        return this.lastAcceleration;
    }

    private MotionVector getLastVelocityAccel()
    {
        return this.lastVelocityAccel;
    }

    private MotionVector getVelocityAccel()
    {
        return this.velocityAccel;
    }

    private MotionVector getVelocity()
    {
        return this.velocity;
    }

    private boolean isFlying()
    {
        return this.recentlyFlying;
    }

    public final void reset()
    {
        // Every vector must be non-null before updateState, which copies them.
        this.acceleration = MotionVector.zero();
        this.currentMotion = MotionVector.zero();
        this.lastAcceleration = MotionVector.zero();
        this.lastMotion = MotionVector.zero();
        this.velocityAccel = MotionVector.zero();
        this.velocity = MotionVector.zero();
        this.lastVelocityAccel = MotionVector.zero();
        this.lastVelocity = MotionVector.zero();
        this.hoverOffset = 0.0f;
        this.airTicks = 0;
        this.verticalSpeed = 0.0f;
        this.moved = false;
    }

    private float getHoverOffset()
    {
        return this.hoverOffset;
    }

    static {
        VelocityTracker.flightGravity = 0.0784f;
        VelocityTracker.fallSpeedLimit = 0.08679998f;
    }

    @SuppressWarnings("deprecation")
    public void updateState(final PlayerData player, final Player bukkitPlayer, final Location from, final Location to)
    {
        // Flight counts if Bukkit reports flying, levitation is active, or, on versions other than
        // SEVEN and EIGHT, PlayerUtil.isFlyingPlayer agrees.
        final boolean fly = Bukkit.getPlayer(player.name).isFlying() || player.getPotionLevel(PotionEffectType.LEVITATION) > 0 || (!ServerVersion.getVersion().equals(ServerVersion.Version.EIGHT) && !ServerVersion.getVersion().equals(ServerVersion.Version.SEVEN) && PlayerUtil.isFlyingPlayer(bukkitPlayer));
        // Jump potion level 2 gives 0.42 + 0.2 = 0.62.
        this.jumpHeight = (float)(0.42 + player.getPotionLevel(PotionEffectType.JUMP) * 0.1);
        if (fly) {
            player.timestamps.lastFlying = player.timestamps.lastUpdate;
        }
        this.recentlyFlying = (player.timestamps.lastUpdate - player.timestamps.lastFlying < 1000L);
        this.lastMotion = this.currentMotion.copy();
        // Motion is to minus from, taken on a clone so that to is left unchanged; acceleration is
        // this motion minus the previous one.
        this.currentMotion = new MotionVector(to.clone().subtract(from));
        this.lastAcceleration = this.acceleration.copy();
        this.acceleration = this.currentMotion.copy().subtract(this.lastMotion);
        this.lastVelocity = this.velocity.copy();
        this.velocity = new MotionVector(bukkitPlayer.getVelocity().clone());
        this.lastVelocityAccel = this.velocityAccel.copy();
        this.velocityAccel = this.velocity.copy().subtract(this.lastVelocity);
        // Velocity is stamped when its Y is above -0.1 and either the player has no-damage ticks
        // or Y exceeds twice the jump height, e.g. 1.25 against jumpHeight 0.62.
        if (this.velocity.y > -0.1 && (bukkitPlayer.getNoDamageTicks() != 0 || this.velocity.y > this.jumpHeight * 2.0f)) {
            player.timestamps.lastVelocity = player.timestamps.lastUpdate;
        }
        this.recentlyVelocityChanged = (player.timestamps.lastUpdate - player.timestamps.lastVelocity < 1000L);
        if (!player.movement.onGround && !fly && !player.movement.inWeb && !player.movement.onClimbable) {
            this.hoverOffset += this.currentMotion.y;
            // Rising motion cannot push the offset above zero: from -0.3, a move of +0.5 gives
            // 0.2, which is clamped to 0.
            this.hoverOffset = ((this.hoverOffset > 0.0f) ? 0.0f : this.hoverOffset);
            ++this.airTicks;
        }
        else {
            this.hoverOffset = 0.0f;
            this.airTicks = 0;
        }
        // The old speed is held here and subtracted at the end, giving the change over this call.
        this.verticalSpeedDelta = this.verticalSpeed;
        if (fly) {
            this.verticalSpeed = this.currentMotion.y;
        }
        else if (!player.movement.onGround && player.velocity.airTicks != 0 && player.velocity.currentMotion.y != 0.0f) {
            // In the first two air ticks, an upward move after a non-positive speed is taken as a
            // jump. A motion within 0.002 of jumpHeight is used as it is; otherwise jumpHeight
            // replaces it.
            if (player.velocity.airTicks < 3 && this.verticalSpeed <= 0.0f && this.currentMotion.y > 0.0f) {
                if (this.currentMotion.y >= this.jumpHeight - 0.002 && this.currentMotion.y <= this.jumpHeight + 0.002) {
                    this.verticalSpeed = this.currentMotion.y;
                }
                else {
                    this.verticalSpeed = this.jumpHeight;
                }
            }
            else if (this.currentMotion.y < this.jumpHeight * 2.0f && this.recentlyVelocityChanged) {
                // After a recent velocity stamp, the observed motion is used directly whenever it
                // stays below twice the jump height.
                this.verticalSpeed = this.currentMotion.y;
            }
            else {
                // apply gravity and air drag to the expected vertical speed
                this.verticalSpeed = (float)(this.verticalSpeed - 0.08);
                // From 0.42, one step gives (0.42 - 0.08) * 0.98 = 0.3332.
                this.verticalSpeed = this.verticalSpeed * 0.98f;
                // Near the apex, a small positive prediction snaps to the observed motion when
                // that motion lies between 0 and -fallSpeedLimit.
                if (this.verticalSpeed > 0.0f && this.verticalSpeed < 0.01 && this.currentMotion.y <= 0.0f && this.currentMotion.y > -VelocityTracker.fallSpeedLimit) {
                    this.verticalSpeed = this.currentMotion.y;
                }
            }
        }
        else {
            this.verticalSpeed = 0.0f;
        }
        // Downward moves override the prediction when nothing was predicted and no air ticks have
        // passed, or within two air ticks when Bukkit velocity Y is below the motion.
        if (this.currentMotion.y < 0.0f) {
            if (this.verticalSpeed == 0.0f && this.airTicks == 0) {
                this.verticalSpeed = this.currentMotion.y;
            }
            else if (this.airTicks <= 2 && this.velocity.y < this.currentMotion.y) {
                this.verticalSpeed = this.currentMotion.y;
            }
        }
        if (this.recentlyVelocityChanged || this.recentlyFlying) {
            // Recent velocity or flight replaces the accumulated offset with the negated Bukkit
            // fall distance.
            this.hoverOffset = -bukkitPlayer.getFallDistance();
        }
        this.verticalSpeedDelta = this.verticalSpeed - this.verticalSpeedDelta;
        // Uses exact comparison, so any nonzero component, however small, counts as a move.
        this.moved = (this.currentMotion.x != 0.0f || this.currentMotion.y != 0.0f || this.currentMotion.z != 0.0f);
    }

    private boolean isRecentlyVelocityChanged()
    {
        return this.recentlyVelocityChanged;
    }

    private boolean hasMoved()
    {
        return this.moved;
    }
}

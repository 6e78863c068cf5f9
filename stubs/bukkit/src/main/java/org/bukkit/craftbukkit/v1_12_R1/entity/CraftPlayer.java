// Stand-in, not CraftBukkit: a player of the stand-in server. An operator has every permission, others none;
// messages are printed as "[to NAME] text" without colour codes.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public final class CraftPlayer implements Player {
    private final String name;
    private final boolean op;
    private final EntityPlayer handle = new EntityPlayer();
    private final List<PotionEffect> effects = new ArrayList<>();
    private Location location;
    private float fallDistance;

    public CraftPlayer(final String name, final boolean op, final Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(final String permission) {
        return op;
    }

    @Override
    public void sendMessage(final String message) {
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /** Moves the player; the fall distance grows while it goes down and is 0 otherwise. */
    public void teleport(final Location to) {
        fallDistance = to.getY() < location.getY() ? fallDistance + (float) (location.getY() - to.getY()) : 0;
        location = to.clone();
    }

    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    /** The stand-in has no knockback, so a player's velocity stays zero. */
    @Override
    public Vector getVelocity() {
        return new Vector(0, 0, 0);
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    /** A stand-in player neither flies nor wears an elytra. */
    @Override
    public boolean isFlying() {
        return false;
    }

    @Override
    public boolean isGliding() {
        return false;
    }

    /** The stand-in deals no damage, so no player is ever in its no-damage ticks. */
    @Override
    public int getNoDamageTicks() {
        return 0;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return effects;
    }

    public boolean addPotionEffect(final PotionEffect effect) {
        return effects.add(effect);
    }
}

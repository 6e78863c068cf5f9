// Stand-in, not Bukkit: a player, written from the plug-in's calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/**
 * Unlike Bukkit, where Player extends HumanEntity, this stub's Player extends only Entity and
 * CommandSender.
 */
public interface Player extends Entity, CommandSender {
    double getEyeHeight();

    Location getEyeLocation();

    Vector getVelocity();

    float getFallDistance();

    boolean isFlying();

    boolean isGliding();

    int getNoDamageTicks();

    Collection<PotionEffect> getActivePotionEffects();
}

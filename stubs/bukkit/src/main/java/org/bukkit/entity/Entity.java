// Stand-in, not Bukkit: an entity, written from the plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();
}

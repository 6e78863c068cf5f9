// Stand-in, not Bukkit: the base of every event that the stand-in's PluginManager calls.
package org.bukkit.event;

public abstract class Event {
}

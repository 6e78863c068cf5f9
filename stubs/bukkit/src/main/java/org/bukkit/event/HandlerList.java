// Stand-in, not Bukkit: the list that an event type keeps; the stand-in's PluginManager keeps the handlers itself.
package org.bukkit.event;

public final class HandlerList {
}

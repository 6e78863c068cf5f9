// Stand-in, not Bukkit: a metadata value, written from the plug-in's calls.
package org.bukkit.metadata;

public interface MetadataValue {
    boolean asBoolean();
}

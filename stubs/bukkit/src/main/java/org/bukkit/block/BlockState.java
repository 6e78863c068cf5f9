// Stand-in, not Bukkit: a block's state; the stand-in's blocks carry no data value, so it is always 0.
package org.bukkit.block;

public final class BlockState {
    public byte getRawData() {
        return 0;
    }
}

// Stand-in, not Minecraft: the server side of a player, as far as the plug-in reaches into it.
package net.minecraft.server.v1_12_R1;

public final class EntityPlayer {
    public final PlayerConnection playerConnection = new PlayerConnection();
}

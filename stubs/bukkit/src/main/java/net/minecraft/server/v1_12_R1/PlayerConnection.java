// Stand-in, not Minecraft: a player's connection.
package net.minecraft.server.v1_12_R1;

public final class PlayerConnection {
    public final NetworkManager networkManager = new NetworkManager();
}

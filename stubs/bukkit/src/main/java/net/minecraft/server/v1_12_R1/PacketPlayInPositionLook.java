// Stand-in, not Minecraft: a packet class, empty, that the console line "packet" or "out" names.
package net.minecraft.server.v1_12_R1;

public final class PacketPlayInPositionLook {
}

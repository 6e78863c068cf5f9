/*
 * Direction tag stored on each PacketType; NONE marks unknown packets.
 */
package app.packet;

public enum PacketDirection {
	NONE, INBOUND, OUTBOUND;
}

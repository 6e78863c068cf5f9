/*
 * Known packet classes, each named exactly as its simple class name and tagged with a direction
 * and with whether its inbound event may drop the packet.
 */
package app.packet;

public enum PacketType {
	
	/**
	 * Fallback for unmatched names; since it is not cancellable, such packets are never dropped.
	 */
	NONE(PacketDirection.NONE, false),
	PacketPlayInUseEntity(PacketDirection.INBOUND, true),
	PacketPlayInBlockDig(PacketDirection.INBOUND, true),
	PacketPlayInKeepAlive(PacketDirection.INBOUND, false),
	PacketPlayOutKeepAlive(PacketDirection.OUTBOUND, false),
	PacketPlayInBlockPlace(PacketDirection.INBOUND, true),
	PacketPlayInUseItem(PacketDirection.INBOUND, true),
	PacketPlayInPositionLook(PacketDirection.INBOUND, true),
	PacketPlayInLook(PacketDirection.INBOUND, true);
	
	public final PacketDirection direction;
	
	public final boolean cancellable;

	PacketType(PacketDirection direction, boolean cancellable) {
		this.direction = direction;
		this.cancellable = cancellable;
	}
	
	// Unknown packet names map to NONE
	public static PacketType fromName(String name) {
		for (PacketType packetType : values()) {
			// Case-insensitive linear scan, so "packetplayinlook" still matches PacketPlayInLook.
			if (packetType.name().equalsIgnoreCase(name)) {
				return packetType;
			}
		}
		return NONE;
	}

	private PacketDirection getDirection() {
		return this.direction;
	}

	private boolean isCancellable() {
		return this.cancellable;
	}
}

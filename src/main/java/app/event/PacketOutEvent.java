/*
 * Notification-only Bukkit event fired for outbound packets written to a player's channel. It has
 * no cancel flag, so listeners can observe a packet but cannot stop it.
 */
package app.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import app.packet.PacketType;

public final class PacketOutEvent extends Event {
    /**
     * One static list shared by all instances and returned by getHandlers.
     */
    private static final HandlerList handlerList = new HandlerList();
    
    public final Player player;
    
    public final PacketType packetType;
    
	private final Object packet;
    
    public PacketOutEvent(Player player, PacketType packetType, Object packet) {
        this.player = player;
        this.packet = packet;
        this.packetType = packetType;
    }

    private static HandlerList getHandlerList() {
        return handlerList;
    }

    public final HandlerList getHandlers() {
        return handlerList;
    }

    private PacketType getPacketType() {
        return this.packetType;
    }

    private Player getPlayer() {
        return this.player;
    }

    private Object getPacket() {
        return this.packet;
    }
}

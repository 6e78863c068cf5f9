/*
 * Bukkit event carrying one intercepted inbound packet with its player and resolved PacketType.
 * Listeners may set it cancelled, and the netty filter reads that flag through BlockNode to decide
 * whether the packet continues down the pipeline.
 */
package app.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import app.packet.PacketType;

public class CancellablePacketEvent extends Event implements Cancellable {
    /**
     * Bukkit looks up handlers per event class, so every instance shares this one static list.
     */
    private static final HandlerList handlerList = new HandlerList();
    
    public final Object packet;
    
    public final PacketType packetType;
    
    public final Player player;

    public CancellablePacketEvent(Player player, PacketType packetType, Object packet) {
        this.player = player;
        this.packet = packet;
        this.packetType = packetType;
    }

    private static HandlerList getHandlerList() {
        return handlerList;
    }

    public HandlerList getHandlers() {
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

    /**
     * Starts false, so a packet passes unless some listener cancels it.
     */
    private boolean cancel = false;

    @Override
    public boolean isCancelled() {
        return this.cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}

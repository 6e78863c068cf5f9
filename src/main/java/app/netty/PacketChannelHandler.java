/*
 * Base for both netty variants. It resolves the NMS fields used to reach a player's channel and
 * owns the two single-thread executors that edit pipelines. Its static filters are called by the
 * injected handlers for each packet: inbound packets become CancellablePacketEvents and outbound
 * ones become PacketOutEvents.
 */
package app.netty;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import app.block.BlockNode;
import app.event.CancellablePacketEvent;
import app.event.PacketOutEvent;
import app.packet.PacketDirection;
import app.packet.PacketType;
import util.Reflection;
import util.PlayerUtil;

public abstract class PacketChannelHandler {
	static final Class<?> networkManagerClass;
	
	static {
		networkManagerClass = Reflection.getNmsClass("NetworkManager");
	}
	
	public static final Field playerConnectionField = Reflection.getField(PlayerUtil.entityPlayerClass, "playerConnection");
	
	private static String packetHandlerName = "packet_handler";
	
	private static Class<?> handlerClass;
	
	private static String listenerName = "autoeye_packet_listener";
	
	static final Field networkManagerField;
	  
	final Executor executor = Executors.newSingleThreadExecutor();
	  
	final Executor callbackExecutor = Executors.newSingleThreadExecutor();
		
	static {
		networkManagerField = Reflection.getField(Reflection.getNmsClass("PlayerConnection"), "networkManager");
	}
	
	public abstract void inject(Player player);
	
	public abstract void uninject(Player player);
	
	
	// Returns whether the inbound packet should be passed on down the pipeline
	protected static boolean filterInbound(Player player, Object packet) {
		if (player == null)
			return true;
		
		if (packet == null) 
			return true;
		
		// Looked up by simple class name, so a class not listed in PacketType resolves to NONE.
		PacketType packetType = PacketType.fromName(packet.getClass().getSimpleName());
		
		// A packet passes untouched only when it is neither typed INBOUND nor has "In" in its
		// name; an unlisted class named PacketPlayInChat resolves to NONE but still produces an
		// event.
		if (!packetType.direction.equals(PacketDirection.INBOUND) && !packet.getClass().getSimpleName().contains("In"))
			return true;

		CancellablePacketEvent event = new CancellablePacketEvent(player, packetType, packet);
	       
		// Only cancellable types can be dropped; all other types fire a plain event and always
		// pass.
		if (packetType.cancellable) {
			// A true result from callEvent drops the packet.
			if (!BlockNode.callEvent(event)) {
				return true;
			}
			return false;
		}
		Bukkit.getPluginManager().callEvent(event);
		return true;
	}

	protected static void notifyOutbound(Player player, Object packet) {
		if (player == null)
			return;
		
		if (packet == null)
			return;

		PacketType packetType = PacketType.fromName(packet.getClass().getSimpleName());
		
		// Fires for OUTBOUND types or any class whose name contains "Out", so an unlisted outbound
		// packet arrives with packetType NONE.
		if (packetType.direction.equals(PacketDirection.OUTBOUND) || packet.getClass().getSimpleName().contains("Out")) {
			Bukkit.getPluginManager().callEvent(new PacketOutEvent(player, packetType, packet));
		}
	}

}

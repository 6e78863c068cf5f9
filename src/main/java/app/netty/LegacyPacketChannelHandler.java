/*
 * Attaches a per-player duplex handler to the player's pipeline on servers that bundle netty under
 * net.minecraft.util.io. The channel is reached reflectively from the player handle. The attached
 * handler sends each read to filterInbound and each write to notifyOutbound.
 */
package app.netty;

import java.lang.reflect.Field;

import net.minecraft.util.io.netty.channel.Channel;
import net.minecraft.util.io.netty.channel.ChannelDuplexHandler;
import net.minecraft.util.io.netty.channel.ChannelHandlerContext;
import net.minecraft.util.io.netty.channel.ChannelPromise;

import org.bukkit.entity.Player;

import util.PlayerUtil;
import util.Reflection;

public class LegacyPacketChannelHandler extends PacketChannelHandler {

	private static Field channelField;

	static {
		Reflection.getFieldOfType(networkManagerClass, Channel.class);
	}

	@Override
	public final void inject(final Player p) {
		try {
			final Channel channel = getChannel(p);

			// The name check keeps repeated inject calls from adding a second listener. Placing it
			// before packet_handler lets inbound packets be seen before the server handles them.
			if (channel.pipeline().get("autoeye_packet_listener") == null)
				executor.execute(() -> channel.pipeline().addBefore("packet_handler", "autoeye_packet_listener", new LegacyPacketHandler(p, this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void uninject(final Player p) {
		try {
			final Channel channel = getChannel(p);

			// The presence check runs inside the task because netty's remove throws when no
			// handler has that name.
			callbackExecutor.execute(() -> {
				if (channel.pipeline().get("autoeye_packet_listener") != null)
					channel.pipeline().remove("autoeye_packet_listener");
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Channel getChannel(Player p) {
		try {
			// Follows player handle, playerConnection, networkManager, then the Channel-typed
			// field; any reflective failure is printed and null is returned.
			return (Channel) Reflection.getFieldValue(Reflection.getFieldOfType(networkManagerClass, Channel.class), networkManagerField.get(playerConnectionField.get(PlayerUtil.getHandle(p))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	static final class LegacyPacketHandler extends ChannelDuplexHandler {
		private final Player p;
		private final PacketChannelHandler handler;

		public LegacyPacketHandler(Player p, PacketChannelHandler handler) {
			this.p = p;
			this.handler = handler;
		}

		@Override
		public final void write(ChannelHandlerContext ctx, Object packet, ChannelPromise promise) throws Exception {
			PacketChannelHandler.notifyOutbound(this.p, packet);
			super.write(ctx, packet, promise);
		}

		@Override
		public final void channelRead(ChannelHandlerContext ctx, Object packet) throws Exception {
			// When filterInbound returns false, the packet is dropped by not forwarding it.
			if (PacketChannelHandler.filterInbound(this.p, packet))
				super.channelRead(ctx, packet);
		}
	}
}

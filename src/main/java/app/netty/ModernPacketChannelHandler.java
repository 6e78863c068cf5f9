/*
 * Same per-player pipeline hook as the legacy variant, built against io.netty. The channel is
 * reached reflectively, and the pipeline edits run on the base class's single-thread executors.
 * Reads go through filterInbound, which can drop them, while writes are only reported through
 * notifyOutbound.
 */
package app.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.lang.reflect.Field;

import org.bukkit.entity.Player;

import util.PlayerUtil;
import util.Reflection;

public class ModernPacketChannelHandler extends PacketChannelHandler {

	private static Field channelField;

	static {
		Reflection.getFieldOfType(networkManagerClass, Channel.class);
	}

	@Override
	public final void inject(final Player p) {
		try {
			final Channel channel = getChannel(p);

			// Skipping an existing listener makes inject idempotent; addBefore puts it ahead of
			// the server's packet_handler.
			if (channel.pipeline().get("autoeye_packet_listener") == null)
				executor.execute(() -> channel.pipeline().addBefore("packet_handler", "autoeye_packet_listener", new PacketHandler(p, this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void uninject(final Player p) {
		try {
			final Channel channel = getChannel(p);

			// The check happens on the executor thread, so a channel with no listener is left
			// unchanged instead of throwing.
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
			// Each reflective step depends on the previous one; on failure the trace is printed
			// and null is returned.
			return (Channel) Reflection.getFieldValue(Reflection.getFieldOfType(networkManagerClass, Channel.class), networkManagerField.get(playerConnectionField.get(PlayerUtil.getHandle(p))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	static final class PacketHandler extends ChannelDuplexHandler {
		private final Player player;
		private final PacketChannelHandler handler;

		PacketHandler(Player player, PacketChannelHandler handler) {
			this.player = player;
			this.handler = handler;
		}

		@Override
		public final void write(ChannelHandlerContext ctx, Object packet, ChannelPromise promise) throws Exception {
			PacketChannelHandler.notifyOutbound(this.player, packet);
			// Listeners are told first, and then the write always proceeds.
			super.write(ctx, packet, promise);
		}

		@Override
		public final void channelRead(ChannelHandlerContext ctx, Object packet) throws Exception {
			// Skipping super.channelRead stops the packet from reaching later handlers.
			if (PacketChannelHandler.filterInbound(this.player, packet))
				super.channelRead(ctx, packet);
		}
	}
}

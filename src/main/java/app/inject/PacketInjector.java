/*
 * Picks the netty handler that matches the netty package the server bundles, then forwards
 * per-player inject and uninject calls to it.
 */
package app.inject;

import org.bukkit.entity.Player;

import app.netty.PacketChannelHandler;
import util.Reflection;

public final class PacketInjector {

	 public PacketChannelHandler handler;

	private void install() {
		// Legacy servers bundle netty under net.minecraft.util.io, newer ones use io.netty directly
		try {
			// Throws when the legacy package is absent, which skips the legacy handler so the
			// modern probe below runs.
			Class.forName("net.minecraft.util.io.netty.channel.Channel");
			
			handler = (PacketChannelHandler) Reflection.getClass("app.netty.LegacyPacketChannelHandler").newInstance();
		} catch (Exception e) {}
		
		// Probes io.netty only if the legacy attempt left handler unset; errors in either probe
		// are swallowed.
		if (handler == null)
			try {
				Class.forName("io.netty.channel.Channel");

				handler = (PacketChannelHandler) Reflection.getClass("app.netty.ModernPacketChannelHandler").newInstance();
			} catch (Exception e) {}
	}

	public final void inject(Player p) {
		handler.inject(p);
	}

	private void uninject(Player p) {
		handler.uninject(p);
	}
}

// Stand-in, not Minecraft: the end of a player's netty channel, named "packet_handler" in it; it notes each
// packet that reaches it. The channel is an EmbeddedChannel, so packets are written in by hand.
package net.minecraft.server.v1_12_R1;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

public final class NetworkManager extends ChannelInboundHandlerAdapter {
    public final Channel channel = new EmbeddedChannel();
    private Object received;

    NetworkManager() {
        channel.pipeline().addLast("packet_handler", this);
    }

    @Override
    public void channelRead(final ChannelHandlerContext context, final Object packet) {
        received = packet;
    }

    /** Sends the packet in from the client; true when it reached this handler. */
    public boolean receive(final Object packet) {
        received = null;
        ((EmbeddedChannel) channel).writeInbound(packet);
        return received == packet;
    }

    /** Writes the packet out to the client through every handler of the channel. */
    public void send(final Object packet) {
        ((EmbeddedChannel) channel).writeOutbound(packet);
        ((EmbeddedChannel) channel).releaseOutbound();
    }

    public List<String> handlerNames() {
        return new ArrayList<>(channel.pipeline().toMap().keySet());
    }
}

// Stand-in for the host (Forge 1.18): net.minecraftforge.network.simple.SimpleChannel. Sending encodes the message,
// prints it, and hands the decoded copy to its handler as the client would, if it is sent to the client's player.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                              BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (codecs.values().stream().anyMatch(c -> c.index() == index))
            throw new IllegalArgumentException("Index " + index + " is already used on " + name);
        codecs.put(messageType, new Codec<>(index, encoder, decoder, messageConsumer));
    }

    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Codec<MSG> codec = (Codec<MSG>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message type " + message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encoder().accept(message, buffer);
        System.out.println("[packet " + name + " -> " + target + "] " + message);
        if (!target.reaches(Minecraft.m_91087_().f_91074_)) return;
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT);
        // The handler runs before send returns, on the caller's thread, unlike Forge, where the
        // receiving side handles the packet later.
        codec.handler().accept(codec.decoder().apply(buffer), () -> context);
    }

    /** From the client to the server; the client's player stands for its server-side self (one process here). */
    @SuppressWarnings("unchecked")
    public <MSG> void sendToServer(MSG message) {
        Codec<MSG> codec = (Codec<MSG>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message type " + message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encoder().accept(message, buffer);
        System.out.println("[packet " + name + " -> server] " + message);
        // Unlike Forge, where the sender is the player on the sending connection, here it is null
        // unless the client's player object is itself a ServerPlayer.
        ServerPlayer sender = Minecraft.m_91087_().f_91074_ instanceof ServerPlayer p ? p : null;
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        // The server handles it on its side of the shared level.
        Level level = sender == null ? null : sender.f_19853_;
        boolean clientSide = level != null && level.f_46443_;
        if (level != null) level.f_46443_ = false;
        try {
            codec.handler().accept(codec.decoder().apply(buffer), () -> context);
        } finally {
            if (level != null) level.f_46443_ = clientSide;
        }
    }
}

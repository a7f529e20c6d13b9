// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: encodes, decodes and handles on the other side in-process.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    public Map<Class<?>, Message<?>> messages() {
        return messages;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        if (messages.values().stream().anyMatch(message -> message.id() == id)) {
            throw new IllegalArgumentException("Duplicate message id " + id + " on " + name);
        }
        messages.put(type, new Message<>(id, type, encoder, decoder, handler, direction));
    }

    /** From the client's player to the server: handled with that player as sender, unless registered for the client. */
    public <M> void sendToServer(M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        deliver(message, NetworkDirection.PLAY_TO_SERVER, minecraft.f_91074_ == null ? null : minecraft.f_91074_.serverPlayer());
    }

    /** From the server to a player: handled on the client when that player is the client's, unless registered for the server. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Messages for any player other than the client's own are dropped, where Forge would send
        // them over that player's connection.
        if (minecraft.f_91074_ != null && minecraft.f_91074_.m_20148_().equals(target.player().m_20148_())) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        if (registered.direction().isPresent() && registered.direction().get() != direction) {
            return;
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registered.encoder().accept(message, buf);
        M decoded = registered.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the caller's thread, unlike Forge, which runs it on the
        // network thread and needs enqueueWork to reach the main thread.
        registered.handler().accept(decoded, () -> context);
    }
}

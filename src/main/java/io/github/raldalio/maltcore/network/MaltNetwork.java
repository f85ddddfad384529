package io.github.raldalio.maltcore.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * A mod's network channel: its payloads, each with its codec and handler, registered with
 * NeoForge in one go.
 */
public final class MaltNetwork {
    private final String version;
    /**
     * Registrations wait here, because a registrar exists only while RegisterPayloadHandlersEvent
     * fires.
     */
    private final List<Consumer<PayloadRegistrar>> payloads = new ArrayList<>();

    private MaltNetwork(String version) {
        this.version = version;
    }

    /** Starts a channel of this protocol version. */
    public static MaltNetwork channel(String version) {
        return new MaltNetwork(version);
    }

    /** A client-to-server payload; the handler gets the sending player. */
    public <T extends CustomPacketPayload> MaltNetwork c2s(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        // Client-to-server handlers get the server player who sent the payload; the cast relies on
        // that.
        payloads.add(registrar -> registrar.playToServer(type, codec,
            (payload, context) -> handler.accept(payload, (ServerPlayer) context.player())));
        return this;
    }

    /** A server-to-client payload. */
    public <T extends CustomPacketPayload> MaltNetwork s2c(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Consumer<T> handler) {
        payloads.add(registrar -> registrar.playToClient(type, codec, (payload, context) -> handler.accept(payload)));
        return this;
    }

    /** Registers the payloads on the bus of the mod being constructed. */
    public void register() {
        // Must run while this mod is being constructed, since the active container supplies the
        // bus. The list is read when the event fires, so payloads added before then still
        // register.
        ModLoadingContext.get().getActiveContainer().getEventBus().addListener(RegisterPayloadHandlersEvent.class, event -> {
            // Every payload of this channel shares this one version string.
            PayloadRegistrar registrar = event.registrar(version);
            payloads.forEach(payload -> payload.accept(registrar));
        });
    }
}

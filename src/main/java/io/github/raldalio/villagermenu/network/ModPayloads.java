/*
 * Defines the villager window's six payloads, each a record with a type id under the mod's
 * namespace and a stream codec. Five travel from client to server and carry an entity id, and one
 * of them also carries gossip values. StatusSyncPayload brings status data back, and its encoding
 * is handed to VillagerStatusData's own codec. Each codec writes the record's fields as VarInts in
 * declaration order and reads them back in that same order.
 */
package io.github.raldalio.villagermenu.network;

import io.github.raldalio.villagermenu.VillagerMenuMod;
import io.github.raldalio.villagermenu.VillagerStatusData;

import java.util.stream.IntStream;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The villager window's packets: five from the client's tabs and buttons, and the status data
 * the server sends back.
 */
public final class ModPayloads {
    private ModPayloads() {}

    /**
     * Builds an id of MOD_ID:path; each path must differ from the others, because the id is what
     * tells the payloads apart on the channel.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> typeOf(String path) {
        return new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(VillagerMenuMod.MOD_ID, path));
    }

    /** Inventory tab: open the villager window. */
    public record OpenInventoryPayload(int entityId) implements CustomPacketPayload {
        public static final Type<OpenInventoryPayload> TYPE = typeOf("open_inventory");
        /**
         * The entity id goes out as one VarInt; negative ids such as -1 still encode, in five
         * bytes.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenInventoryPayload> STREAM_CODEC =
            StreamCodec.of((buf, p) -> buf.writeVarInt(p.entityId), buf -> new OpenInventoryPayload(buf.readVarInt()));

        /**
         * Returns the shared TYPE so the registrar can route this record to the handler registered
         * for it.
         */
        @Override
        public Type<OpenInventoryPayload> type() {
            return TYPE;
        }
    }

    /** Trade tab: trade with the villager. */
    public record OpenTradePayload(int entityId) implements CustomPacketPayload {
        public static final Type<OpenTradePayload> TYPE = typeOf("open_trade");
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenTradePayload> STREAM_CODEC =
            StreamCodec.of((buf, p) -> buf.writeVarInt(p.entityId), buf -> new OpenTradePayload(buf.readVarInt()));

        @Override
        public Type<OpenTradePayload> type() {
            return TYPE;
        }
    }

    /** Apply or Clear: the gossip the villager should hold about the sender. */
    public record SetGossipPayload(int entityId, int trading, int minorPositive, int majorPositive,
                                   int minorNegative, int majorNegative) implements CustomPacketPayload {
        public static final Type<SetGossipPayload> TYPE = typeOf("set_gossip");
        /**
         * The reader takes the six VarInts in constructor argument order, which Java evaluates
         * left to right, so this order must match the writer's list exactly.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SetGossipPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> IntStream.of(p.entityId, p.trading, p.minorPositive, p.majorPositive, p.minorNegative,
                p.majorNegative).forEach(buf::writeVarInt),
            buf -> new SetGossipPayload(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                buf.readVarInt(), buf.readVarInt()));

        @Override
        public Type<SetGossipPayload> type() {
            return TYPE;
        }
    }

    /** Status screen opened: send fresh data and hold the villager. */
    public record RequestStatusPayload(int entityId) implements CustomPacketPayload {
        public static final Type<RequestStatusPayload> TYPE = typeOf("request_status");
        public static final StreamCodec<RegistryFriendlyByteBuf, RequestStatusPayload> STREAM_CODEC =
            StreamCodec.of((buf, p) -> buf.writeVarInt(p.entityId), buf -> new RequestStatusPayload(buf.readVarInt()));

        @Override
        public Type<RequestStatusPayload> type() {
            return TYPE;
        }
    }

    /** Status screen closed: release the hold it took. */
    public record StatusClosedPayload(int entityId) implements CustomPacketPayload {
        public static final Type<StatusClosedPayload> TYPE = typeOf("status_closed");
        public static final StreamCodec<RegistryFriendlyByteBuf, StatusClosedPayload> STREAM_CODEC =
            StreamCodec.of((buf, p) -> buf.writeVarInt(p.entityId), buf -> new StatusClosedPayload(buf.readVarInt()));

        @Override
        public Type<StatusClosedPayload> type() {
            return TYPE;
        }
    }

    /** The server's status data for the client's screens. */
    public record StatusSyncPayload(VillagerStatusData data) implements CustomPacketPayload {
        public static final Type<StatusSyncPayload> TYPE = typeOf("status_sync");
        /**
         * Status fields are serialized only by VillagerStatusData.STREAM_CODEC, so a new field
         * needs changes there, not here.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, StatusSyncPayload> STREAM_CODEC =
            StreamCodec.of((buf, p) -> VillagerStatusData.STREAM_CODEC.encode(buf, p.data),
                buf -> new StatusSyncPayload(VillagerStatusData.STREAM_CODEC.decode(buf)));

        @Override
        public Type<StatusSyncPayload> type() {
            return TYPE;
        }
    }
}

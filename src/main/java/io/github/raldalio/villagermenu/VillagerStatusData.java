/*
 * Holds one viewer's view of a villager: edit permission, reputation, that viewer's raw gossip
 * value per type, cure status and profession path. collect builds it on the server, and
 * STREAM_CODEC writes and reads it field by field for network transfer.
 */
package io.github.raldalio.villagermenu;

import io.github.raldalio.maltcore.util.Permissions;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public record VillagerStatusData(
    int entityId,
    boolean canEdit,
    int reputation,
    int gossipTrading,
    int gossipMinorPositive,
    int gossipMajorPositive,
    int gossipMinorNegative,
    int gossipMajorNegative,
    CuredStatus curedStatus,
    String professionId
) {
    /**
     * The status is sent as its ordinal, so reordering these constants changes how received values
     * are read.
     */
    public enum CuredStatus {
        NO_RECORD,
        CURED,
        CURED_BY_YOU;

        public static final CuredStatus[] VALUES = values();
    }

    /**
     * Entity id -1 and canEdit false, so menus using this value keep villager slots locked.
     */
    public static final VillagerStatusData EMPTY = new VillagerStatusData(
        -1, false, 0, 0, 0, 0, 0, 0, CuredStatus.NO_RECORD, "none");

    public static final StreamCodec<RegistryFriendlyByteBuf, VillagerStatusData> STREAM_CODEC =
        StreamCodec.of(VillagerStatusData::encode, VillagerStatusData::decode);

    /**
     * Write order must match the argument order read back in decode.
     */
    private static void encode(RegistryFriendlyByteBuf buf, VillagerStatusData data) {
        buf.writeVarInt(data.entityId);
        buf.writeBoolean(data.canEdit);
        buf.writeVarInt(data.reputation);
        buf.writeVarInt(data.gossipTrading);
        buf.writeVarInt(data.gossipMinorPositive);
        buf.writeVarInt(data.gossipMajorPositive);
        buf.writeVarInt(data.gossipMinorNegative);
        buf.writeVarInt(data.gossipMajorNegative);
        buf.writeByte(data.curedStatus.ordinal());
        buf.writeUtf(data.professionId);
    }

    private static VillagerStatusData decode(RegistryFriendlyByteBuf buf) {
        // An ordinal byte outside the constants throws an ArrayIndexOutOfBoundsException when
        // indexing VALUES.
        return new VillagerStatusData(
            buf.readVarInt(),
            buf.readBoolean(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            buf.readVarInt(),
            CuredStatus.VALUES[buf.readByte()],
            buf.readUtf()
        );
    }

    public static VillagerStatusData collect(Villager villager, Player viewer) {
        GossipContainer gossips = villager.getGossips();
        UUID uuid = viewer.getUUID();
        int majorPositive = rawGossip(gossips, uuid, GossipType.MAJOR_POSITIVE);
        // The villager counts as cured if the viewer holds major positive gossip or any entry of
        // that type is positive. For example, viewer 0 with another player at 20 gives CURED,
        // viewer 20 gives CURED_BY_YOU, and no positive entry gives NO_RECORD.
        boolean curedByAnyone =
            majorPositive > 0 || gossips.getCountForType(GossipType.MAJOR_POSITIVE, v -> v > 0) > 0;

        return new VillagerStatusData(
            villager.getId(),
            canEdit(viewer),
            villager.getPlayerReputation(viewer),
            rawGossip(gossips, uuid, GossipType.TRADING),
            rawGossip(gossips, uuid, GossipType.MINOR_POSITIVE),
            majorPositive,
            rawGossip(gossips, uuid, GossipType.MINOR_NEGATIVE),
            rawGossip(gossips, uuid, GossipType.MAJOR_NEGATIVE),
            curedByAnyone
                ? (majorPositive > 0 ? CuredStatus.CURED_BY_YOU : CuredStatus.CURED)
                : CuredStatus.NO_RECORD,
            professionId(villager));
    }

    // Reputation is weighted per gossip type; dividing by the weight yields the stored gossip value.
    private static int rawGossip(GossipContainer gossips, UUID uuid, GossipType type) {
        // The predicate limits the sum to the one type, and integer division truncates any
        // remainder.
        return gossips.getReputation(uuid, t -> t == type) / type.weight;
    }

    /**
     * Returns the path of the profession's registry key, or "none" when its holder has no key.
     */
    public static String professionId(Villager villager) {
        return villager.getVillagerData().profession().unwrapKey()
            .map(key -> key.identifier().getPath())
            .orElse("none");
    }

    /**
     * This also fills the canEdit field sent to the client, which locks or unlocks the menu slots.
     */
    public static boolean canEdit(Player player) {
        return Permissions.canEditWorld(player);
    }
}

package io.github.raldalio.villagermenu.server;

import io.github.raldalio.villagermenu.VillagerInventoryMenu;
import io.github.raldalio.villagermenu.VillagerStatusData;
import io.github.raldalio.villagermenu.network.ModPayloads;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The server side of the villager window. While a player has a villager's window or status
 * screen open, the villager is held (its trading player set, if free) so it stands still;
 * only the one that took the hold releases it, so a window that replaces another keeps the
 * villager held.
 */
public final class VillagerMenuServer {
    private VillagerMenuServer() {}

    /** Reach as distance squared, as in the menu's {@code stillValid}. */
    private static final double REACH_SQR = 64.0D;

    /** Ticks between live refreshes of a holder's status data. */
    private static final int REFRESH_TICKS = 20;

    /** The gossip types in {@link #applyGossip}'s order. */
    private static final GossipType[] EDIT_ORDER = {
        GossipType.TRADING,
        GossipType.MINOR_POSITIVE,
        GossipType.MAJOR_POSITIVE,
        GossipType.MINOR_NEGATIVE,
        GossipType.MAJOR_NEGATIVE
    };

    /** A held villager; {@code menu} when the inventory window took the hold, not the status screen. */
    private record Hold(Villager villager, boolean menu) {}

    /**
     * At most one hold per player, keyed by UUID; a new hold replaces the old one.
     */
    private static final Map<UUID, Hold> HOLDS = new HashMap<>();

    /** A main-hand right-click on a jobless or nitwit villager opens its window; true if it did. */
    public static boolean tryOpenJoblessStatus(ServerPlayer player, Entity target, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND || !(target instanceof Villager villager)) {
            return false;
        }
        String profession = VillagerStatusData.professionId(villager);
        // Only jobless and nitwit villagers are taken here. A librarian, for one, still opens the
        // trade screen.
        if (!profession.equals("none") && !profession.equals("nitwit")) {
            return false;
        }
        openInventory(player, villager);
        return true;
    }

    /** Inventory tab: opens the villager window. */
    public static void handleOpenInventory(ServerPlayer player, int entityId) {
        Villager villager = findVillager(player, entityId);
        if (villager != null) {
            openInventory(player, villager);
        }
    }

    /** Trade tab: lets go of the villager and trades with it as a right-click does. */
    public static void handleOpenTrade(ServerPlayer player, int entityId) {
        Villager villager = findVillager(player, entityId);
        if (villager == null) {
            return;
        }
        // The hold goes first, because a villager that already has a trading player will not start
        // a trade. With the hold removed, the window's own close finds nothing to release.
        release(player.getUUID(), HOLDS.remove(player.getUUID()));
        player.closeContainer();
        player.interactOn(villager, InteractionHand.MAIN_HAND);
    }

    /** Gossip edit from Apply or Clear; ignored for a player without edit rights. */
    public static void handleSetGossip(ServerPlayer player, ModPayloads.SetGossipPayload payload) {
        Villager villager = findVillager(player, payload.entityId());
        // A villager that is gone or out of reach is ignored the same way as a player without
        // rights.
        if (villager == null || !VillagerStatusData.canEdit(player)) {
            return;
        }
        applyGossip(villager, player.getUUID(), payload.trading(), payload.minorPositive(),
            payload.majorPositive(), payload.minorNegative(), payload.majorNegative());
        // Fresh data lets the screen show the stored, clamped values: a trading value of 999 comes
        // back as 25.
        sendStatus(player, villager);
    }

    /** Status screen opened: fresh data, and the villager held for the screen. */
    public static void handleRequestStatus(ServerPlayer player, int entityId) {
        Villager villager = findVillager(player, entityId);
        if (villager != null) {
            sendStatus(player, villager);
            // A hold the inventory window took on this villager becomes a status hold, so closing
            // that window no longer lets the villager go.
            hold(player, villager, false);
        }
    }

    /** Status screen closed: releases the hold the screen took. */
    public static void handleStatusClosed(ServerPlayer player, int entityId) {
        releaseIfHeldBy(player, entityId, false);
    }

    /** The inventory window closed: releases the hold the window took. */
    public static void releaseMenuHold(ServerPlayer player, Villager villager) {
        releaseIfHeldBy(player, villager.getId(), true);
    }

    /** Replaces the gossip about a target, each value clamped to 0..its type's cap; all zeros leave no record. */
    public static void applyGossip(Villager villager, UUID target, int trading, int minorPositive,
                                   int majorPositive, int minorNegative, int majorNegative) {
        GossipContainer gossips = villager.getGossips();
        int[] values = {trading, minorPositive, majorPositive, minorNegative, majorNegative};
        for (int i = 0; i < EDIT_ORDER.length; i++) {
            GossipType type = EDIT_ORDER[i];
            // Removed before adding because add would sum with the old value; the result replaces
            // the record.
            gossips.remove(target, type);
            // Clamped to 0..type.max: 999 trading becomes 25, and -5 becomes 0, which leaves no
            // record.
            int value = Math.max(0, Math.min(values[i], type.max));
            if (value > 0) {
                gossips.add(target, type, value);
            }
        }
    }

    /** Each tick: drops holds whose player or villager is gone or out of reach; once a second, fresh data. */
    public static void tickHolds(MinecraftServer server) {
        boolean refresh = server.getTickCount() % REFRESH_TICKS == 0;
        Iterator<Map.Entry<UUID, Hold>> it = HOLDS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Hold> entry = it.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            Villager villager = entry.getValue().villager();
            if (player == null || !inReach(player, villager)) {
                // Removed through the iterator before the release, which keeps the loop valid
                // while the map shrinks.
                it.remove();
                release(entry.getKey(), entry.getValue());
            } else if (refresh) {
                sendStatus(player, villager);
            }
        }
    }

    private static void openInventory(ServerPlayer player, Villager villager) {
        VillagerStatusData data = VillagerStatusData.collect(villager, player);
        // The data is sent before the window opens, so the client has it when the screen is built.
        // The menu gets the same snapshot.
        PacketDistributor.sendToPlayer(player, new ModPayloads.StatusSyncPayload(data));
        player.openMenu(new SimpleMenuProvider(
            (id, inv, p) -> new VillagerInventoryMenu(id, inv, data, villager), villager.getDisplayName()));
        // Taken after openMenu, so any release while the previous window closes comes before this
        // hold.
        hold(player, villager, true);
    }

    private static void sendStatus(ServerPlayer player, Villager villager) {
        PacketDistributor.sendToPlayer(player,
            new ModPayloads.StatusSyncPayload(VillagerStatusData.collect(villager, player)));
    }

    /** A living villager with this id within the player's reach, or null. */
    private static Villager findVillager(ServerPlayer player, int entityId) {
        // Looked up in the player's own level; a dead, unknown or distant villager gives null.
        return player.level().getEntity(entityId) instanceof Villager villager && inReach(player, villager)
            ? villager : null;
    }

    private static boolean inReach(ServerPlayer player, Villager villager) {
        return villager.isAlive() && player.distanceToSqr(villager) < REACH_SQR;
    }

    private static void hold(ServerPlayer player, Villager villager, boolean menu) {
        // Stored before the check, so the hold is recorded even when another player already trades
        // with the villager.
        Hold previous = HOLDS.put(player.getUUID(), new Hold(villager, menu));
        // The same villager is not released, so switching between its window and status screen
        // keeps it held.
        if (previous != null && previous.villager() != villager) {
            release(player.getUUID(), previous);
        }
        // A villager busy with another player is left alone. A later release won't clear it
        // either, since the trader's UUID differs.
        if (!villager.isTrading()) {
            villager.setTradingPlayer(player);
        }
    }

    private static void releaseIfHeldBy(ServerPlayer player, int entityId, boolean menu) {
        Hold hold = HOLDS.get(player.getUUID());
        // Both the kind and the villager must match, so a status close cannot drop the window's
        // hold, nor the other way round.
        if (hold != null && hold.menu() == menu && hold.villager().getId() == entityId) {
            release(player.getUUID(), HOLDS.remove(player.getUUID()));
        }
    }

    /** Lets the villager go, unless it has moved on to another player. */
    private static void release(UUID playerId, Hold hold) {
        if (hold == null) {
            return;
        }
        Player trader = hold.villager().getTradingPlayer();
        // Cleared only while this player still trades with the villager.
        if (trader != null && trader.getUUID().equals(playerId)) {
            hold.villager().setTradingPlayer(null);
        }
    }
}

/*
 * Mod entry point that wires the network channel, the menu registration and two game event
 * listeners, and registers client hooks only on the client distribution. The channel routes five
 * client-to-server payloads to VillagerMenuServer handlers, and it routes the single
 * server-to-client status sync payload into VillagerMenuClientState. Villager interactions are
 * observed on both sides, and every server tick lets VillagerMenuServer process its menu holds.
 */
package io.github.raldalio.villagermenu;

import io.github.raldalio.maltcore.network.MaltNetwork;
import io.github.raldalio.villagermenu.client.VillagerMenuClient;
import io.github.raldalio.villagermenu.client.VillagerMenuClientState;
import io.github.raldalio.villagermenu.network.ModPayloads;
import io.github.raldalio.villagermenu.server.VillagerMenuServer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(VillagerMenuMod.MOD_ID)
public class VillagerMenuMod {
    public static final String MOD_ID = "villagermenu";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOGGER.info("Initializing Malt's Villager Menu");

        // Each c2s handler receives the decoded payload and the sending player; the s2c handler
        // only gets the payload.
        MaltNetwork.channel("1")
                .c2s(ModPayloads.OpenInventoryPayload.TYPE, ModPayloads.OpenInventoryPayload.STREAM_CODEC, (payload, player) -> VillagerMenuServer.handleOpenInventory(player, payload.entityId()))
                .c2s(ModPayloads.OpenTradePayload.TYPE, ModPayloads.OpenTradePayload.STREAM_CODEC, (payload, player) -> VillagerMenuServer.handleOpenTrade(player, payload.entityId()))
                .c2s(ModPayloads.SetGossipPayload.TYPE, ModPayloads.SetGossipPayload.STREAM_CODEC, (payload, player) -> VillagerMenuServer.handleSetGossip(player, payload))
                .c2s(ModPayloads.RequestStatusPayload.TYPE, ModPayloads.RequestStatusPayload.STREAM_CODEC, (payload, player) -> VillagerMenuServer.handleRequestStatus(player, payload.entityId()))
                .c2s(ModPayloads.StatusClosedPayload.TYPE, ModPayloads.StatusClosedPayload.STREAM_CODEC, (payload, player) -> VillagerMenuServer.handleStatusClosed(player, payload.entityId()))
                .s2c(ModPayloads.StatusSyncPayload.TYPE, ModPayloads.StatusSyncPayload.STREAM_CODEC, payload -> VillagerMenuClientState.acceptStatusData(payload.data()))
                .register();
    }

    public VillagerMenuMod(IEventBus modEventBus, ModContainer modContainer) {
        init();

        ModMenus.register(modEventBus);
        NeoForge.EVENT_BUS.addListener(VillagerMenuMod::onEntityInteract);
        NeoForge.EVENT_BUS.addListener(VillagerMenuMod::onServerTick);

        // This keeps client classes from loading on a dedicated server.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            VillagerMenuClient.registerModEvents(modEventBus, modContainer);
        }
    }

    /**
     * Runs once per server tick, in the Post phase at the end of the tick.
     */
    private static void onServerTick(ServerTickEvent.Post event) {
        VillagerMenuServer.tickHolds(event.getServer());
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // On the client this only records the id of the last villager interacted with and never
        // cancels, so the normal interaction continues.
        if (event.getLevel().isClientSide()) {
            if (event.getTarget() instanceof Villager) {
                VillagerMenuClientState.lastVillagerId = event.getTarget().getId();
            }
            return;
        }

        if (event.getEntity() instanceof ServerPlayer player) {
            // When the server opens the jobless status view, it cancels the event with SUCCESS, so
            // the default villager interaction for that click does not run.
            if (VillagerMenuServer.tryOpenJoblessStatus(player, event.getTarget(), event.getHand())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }
}

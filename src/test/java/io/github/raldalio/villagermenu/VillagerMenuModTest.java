package io.github.raldalio.villagermenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import io.github.raldalio.maltcore.client.ClientNet;
import io.github.raldalio.villagermenu.client.VillagerMenuClientState;
import io.github.raldalio.villagermenu.network.ModPayloads;

import java.util.List;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Job 1: the mod as NeoForge loads it. */
class VillagerMenuModTest {
    @Test
    void loadRegistersMenuPayloadsAndClientSink() {
        TestWorld world = new TestWorld();
        assertNotNull(ModMenus.getVillagerInventoryMenu());
        assertNotNull(VillagerMenuClientState.liveDataSink);

        // A payload from the client reaches the server with its fields intact; fresh data comes back.
        Villager villager = world.villager(VillagerProfession.LIBRARIAN);
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(villager.getId(), 1, 2, 3, 4, 5));
        VillagerStatusData data = VillagerMenuClientState.consumePendingStatusData();
        assertEquals(List.of(1, 2, 3, 4, 5), List.of(data.gossipTrading(), data.gossipMinorPositive(),
            data.gossipMajorPositive(), data.gossipMinorNegative(), data.gossipMajorNegative()));
        assertEquals(VillagerStatusData.collect(villager, world.player), data);

        // Every other payload type is registered: each crosses without error.
        ClientNet.sendToServer(new ModPayloads.RequestStatusPayload(villager.getId()));
        ClientNet.sendToServer(new ModPayloads.StatusClosedPayload(villager.getId()));
        ClientNet.sendToServer(new ModPayloads.OpenInventoryPayload(-1));
        ClientNet.sendToServer(new ModPayloads.OpenTradePayload(-1));
        PacketDistributor.sendToPlayer(world.player, new ModPayloads.StatusSyncPayload(data));
        assertEquals(data, VillagerMenuClientState.consumePendingStatusData());
    }
}

/*
 * Checks the mod end to end, each test in its own new creative world: payload registration and
 * round trips, which right-click opens which screen, the window's slots and shift-click rules,
 * gossip clamping and edit rights, the Trade tab, and holds. Asserts placed right after a send see
 * its effect, so the payloads here are handled before the send returns.
 */
package io.github.raldalio.villagermenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.raldalio.maltcore.client.ClientNet;
import io.github.raldalio.villagermenu.client.VillagerInventoryScreen;
import io.github.raldalio.villagermenu.client.VillagerMenuClientState;
import io.github.raldalio.villagermenu.client.VillagerStatusScreen;
import io.github.raldalio.villagermenu.network.ModPayloads;
import io.github.raldalio.villagermenu.server.VillagerMenuServer;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Loading, the window, its items, gossip edits, trading and holds. */
class VillagerMenuTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from a new world.
     */
    private final TestWorld world = new TestWorld();

    @Test
    void loadRegistersMenuPayloadsAndClientSink() {
        assertNotNull(ModMenus.getVillagerInventoryMenu());
        assertNotNull(VillagerMenuClientState.liveDataSink);

        // A payload from the client reaches the server with its fields intact; fresh data comes back.
        Villager villager = world.villager(VillagerProfession.LIBRARIAN);
        // The values 1 to 5 are all under their caps, so they come back unchanged, and their order
        // shows the fields kept their places through the codec.
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(villager.getId(), 1, 2, 3, 4, 5));
        // The server answers the edit with a StatusSyncPayload, which the client state holds until
        // it is consumed here.
        VillagerStatusData data = VillagerMenuClientState.consumePendingStatusData();
        assertEquals(List.of(1, 2, 3, 4, 5), List.of(data.gossipTrading(), data.gossipMinorPositive(),
            data.gossipMajorPositive(), data.gossipMinorNegative(), data.gossipMajorNegative()));

        // Every other payload type is registered: each crosses without error.
        ClientNet.sendToServer(new ModPayloads.RequestStatusPayload(villager.getId()));
        ClientNet.sendToServer(new ModPayloads.StatusClosedPayload(villager.getId()));
        // Id -1 matches no entity, so these handlers do nothing; they only show that the payloads
        // cross.
        ClientNet.sendToServer(new ModPayloads.OpenInventoryPayload(-1));
        ClientNet.sendToServer(new ModPayloads.OpenTradePayload(-1));
        PacketDistributor.sendToPlayer(world.player, new ModPayloads.StatusSyncPayload(data));
        assertEquals(data, VillagerMenuClientState.consumePendingStatusData());
    }

    @Test
    void rightClickOnJoblessVillagerOpensWindowInsteadOfHeadShake() {
        Villager villager = world.villager(VillagerProfession.NONE);
        world.rightClick(villager);
        assertInstanceOf(VillagerInventoryScreen.class, world.mc.screen);
        // An unhappy counter of 0 shows the window opened and the head shake was not played.
        assertEquals(0, villager.getUnhappyCounter());
        assertSame(world.player, villager.getTradingPlayer());
    }

    @Test
    void onlyMainHandOnJoblessOrNitwitVillagerIsTaken() {
        Villager jobless = world.villager(VillagerProfession.NONE);
        assertFalse(VillagerMenuServer.tryOpenJoblessStatus(world.player, jobless, InteractionHand.OFF_HAND));
        assertFalse(VillagerMenuServer.tryOpenJoblessStatus(world.player, world.player, InteractionHand.MAIN_HAND));
        Villager librarian = world.villager(VillagerProfession.LIBRARIAN);
        assertFalse(VillagerMenuServer.tryOpenJoblessStatus(world.player, librarian, InteractionHand.MAIN_HAND));
        Villager nitwit = world.villager(VillagerProfession.NITWIT);
        assertTrue(VillagerMenuServer.tryOpenJoblessStatus(world.player, nitwit, InteractionHand.MAIN_HAND));
    }

    @Test
    void rightClickOnVillagerWithJobOpensTradingWithTabs() {
        Villager villager = world.villager(VillagerProfession.LIBRARIAN);
        world.rightClick(villager);
        assertInstanceOf(MerchantScreen.class, world.mc.screen);
        // On the trading screen the Trade tab points at the current screen, so it alone is
        // disabled.
        assertEquals(List.of("Trade false", "Inventory true", "Status true"),
            world.mc.screen.children().stream().map(w -> w.getMessage().getString() + " " + w.active).toList());
    }

    @Test
    void inventoryTabSendsDataFirstThenOpensWindowOnVillagersItems() {
        Villager villager = world.villager(VillagerProfession.LIBRARIAN);
        villager.getInventory().setItem(2, new ItemStack(Items.BREAD, 5));
        villager.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        ClientNet.sendToServer(new ModPayloads.OpenInventoryPayload(villager.getId()));

        // The server menu's slot 2 is backed by the villager's own inventory, so moves in the
        // window change the villager directly.
        assertSame(villager.getInventory(), world.player.containerMenu.slots.get(2).container);
        assertInstanceOf(VillagerInventoryScreen.class, world.mc.screen);
        VillagerInventoryMenu client = (VillagerInventoryMenu) world.mc.player.containerMenu;
        assertEquals(villager.getId(), client.getData().entityId());
        assertTrue(client.slots.get(2).getItem().is(Items.BREAD));
        assertTrue(client.slots.get(8).getItem().is(Items.IRON_HELMET));
    }

    @Test
    void shiftClickMovesBothWaysArmourOnlyToItsSlotAndNothingWithoutRights() {
        Villager villager = world.villager(VillagerProfession.NONE);
        world.player.getInventory().setItem(0, new ItemStack(Items.BREAD, 5));
        world.rightClick(villager);
        AbstractContainerMenu menu = world.player.containerMenu;
        // 8 + 6 + 27 = 41, the menu index of the first hotbar slot.
        int hotbar = 8 + 6 + 27;
        menu.quickMoveStack(world.player, hotbar);
        assertEquals("5 bread", villager.getInventory().getItem(0).toString());
        menu.quickMoveStack(world.player, 0);
        // Shift-clicking the bread back lands it in the player's inventory slot 8.
        assertEquals("5 bread", world.player.getInventory().getItem(8).toString());
        ItemStack helmet = new ItemStack(Items.IRON_HELMET);
        assertTrue(menu.slots.get(8).mayPlace(helmet));
        // The head slot takes the helmet but slot 9 does not, so armour only goes to its own slot.
        assertFalse(menu.slots.get(9).mayPlace(helmet));

        world.player.setGameMode(GameType.SURVIVAL);
        world.rightClick(villager);
        menu = world.player.containerMenu;
        // Player inventory slot 8 is menu slot 41 + 8, where the bread now sits; without rights
        // the shift-click moves nothing.
        menu.quickMoveStack(world.player, hotbar + 8);
        assertTrue(villager.getInventory().isEmpty());
        assertFalse(menu.slots.get(8).mayPlace(helmet));
        assertTrue(world.draw(0, 0).stream().anyMatch(line -> line.endsWith("locked_slot.png")));
    }

    @Test
    void gossipEditIsClampedForEditorsAndIgnoredForOthers() {
        Villager villager = world.villager(VillagerProfession.NONE);
        // 999 is clamped to the trading cap of 25, and 3 is within the minor positive cap, so the
        // reputation becomes 25 + 3 = 28.
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(villager.getId(), 999, 3, 0, 0, 0));
        assertEquals(25 + 3, villager.getPlayerReputation(world.player));
        assertEquals(25, VillagerMenuClientState.consumePendingStatusData().gossipTrading());

        world.player.setGameMode(GameType.SURVIVAL);
        // A survival player without operator level has no edit rights, so this all-zero edit is
        // ignored and the reputation stays 28.
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(villager.getId(), 0, 0, 0, 0, 0));
        assertEquals(28, villager.getPlayerReputation(world.player));
        world.server.getPlayerList().op(world.player.getUUID());
        // After op the same all-zero edit is applied, and the reputation drops to 0.
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(villager.getId(), 0, 0, 0, 0, 0));
        assertEquals(0, villager.getPlayerReputation(world.player));
    }

    @Test
    void tradeTabStartsTradingAndIsOffForJoblessVillagers() {
        Villager villager = world.villager(VillagerProfession.LIBRARIAN);
        ClientNet.sendToServer(new ModPayloads.OpenInventoryPayload(villager.getId()));
        // The Trade tab lets go of the hold, closes the window and interacts as a right-click;
        // trading then makes the player the villager's trading player.
        world.click("Trade");
        assertInstanceOf(MerchantScreen.class, world.mc.screen);
        assertSame(world.player, villager.getTradingPlayer());

        world.rightClick(world.villager(VillagerProfession.NONE));
        // Child 0 is the Trade tab, which is disabled for a jobless villager.
        assertFalse(world.mc.screen.children().get(0).active);
    }

    @Test
    void holdFollowsTheWindowsAndLiveDataReachesThem() {
        Villager villager = world.villager(VillagerProfession.NONE);
        world.rightClick(villager);
        world.click("Status");
        assertInstanceOf(VillagerStatusScreen.class, world.mc.screen);
        assertSame(world.player, villager.getTradingPlayer());
        // The window replaces the status screen and takes its own hold, so the villager stays
        // held.
        world.click("Inventory");
        assertSame(world.player, villager.getTradingPlayer());
        // Closing the window matches the window's hold, which frees the villager.
        world.mc.screen.onClose();
        assertNull(villager.getTradingPlayer());

        world.rightClick(villager);
        ServerPlayer other = new ServerPlayer(world.server, world.server.overworld(), UUID.randomUUID());
        // The other player cannot take the villager while the first player holds it, and its close
        // clears nothing, because release checks the trader's UUID.
        VillagerMenuServer.handleRequestStatus(other, villager.getId());
        VillagerMenuServer.handleStatusClosed(other, villager.getId());
        assertSame(world.player, villager.getTradingPlayer());
        // Changes the gossip on the server with no packet; the refresh every 20 ticks is what
        // brings it to the open window.
        VillagerMenuServer.applyGossip(villager, world.player.getUUID(), 7, 0, 0, 0, 0);
        world.ticks(20);
        assertEquals(7, ((VillagerInventoryMenu) world.mc.player.containerMenu).getData().gossipTrading());
        // 9 squared is 81, above the reach of 64, so one tick drops the hold and closes the
        // screen.
        world.player.setPos(9, 0, 0);
        world.ticks(1);
        assertNull(villager.getTradingPlayer());
        assertNull(world.mc.screen);
    }
}

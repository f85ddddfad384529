package io.github.raldalio.villagermenu.client;

import io.github.raldalio.maltcore.client.ClientNet;
import io.github.raldalio.villagermenu.VillagerStatusData;
import io.github.raldalio.villagermenu.network.ModPayloads;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;

/**
 * The shared three-button tab strip — Trade, Inventory, Status — above a villager window.
 * Trade and Inventory ask the server to open their menu; Status opens its screen directly.
 *
 * The button for the screen you are already on is disabled rather than hidden.
 */
public final class VillagerMenuTabs {

    public static final int TAB_WIDTH = 56;
    public static final int TAB_HEIGHT = 20;

    /** Trade, Inventory, and Status side by side, with a 2 px gap between tabs. */
    public static final int STRIP_WIDTH = TAB_WIDTH * 3 + 2 * 2;

    private VillagerMenuTabs() {}

    public enum Tab { TRADE, INVENTORY, STATUS }

    /** Adds the three tabs in a row starting at `(x, y)`. */
    public static void addTabs(Consumer<Button> add, int x, int y, int entityId, Tab active,
                               VillagerStatusData cachedData) {
        Button trade = Button.builder(Component.translatable("tab.villagermenu.trade"),
                        b -> ClientNet.sendToServer(new ModPayloads.OpenTradePayload(entityId)))
                .bounds(x, y, TAB_WIDTH, TAB_HEIGHT).build();
        // Trade stays off for a villager without a job, as well as on the Trade tab itself.
        trade.active = active != Tab.TRADE && villagerHasJob(entityId);
        add.accept(trade);

        // The tabs sit at x, x + 58 and x + 116, each step being TAB_WIDTH plus a 2 px gap.
        Button inventory = Button.builder(Component.translatable("tab.villagermenu.inventory"),
                        b -> ClientNet.sendToServer(new ModPayloads.OpenInventoryPayload(entityId)))
                .bounds(x + TAB_WIDTH + 2, y, TAB_WIDTH, TAB_HEIGHT).build();
        inventory.active = active != Tab.INVENTORY;
        add.accept(inventory);

        Button status = Button.builder(Component.translatable("tab.villagermenu.status"),
                        b -> openStatusScreen(entityId, cachedData))
                .bounds(x + TAB_WIDTH * 2 + 2 * 2, y, TAB_WIDTH, TAB_HEIGHT).build();
        status.active = active != Tab.STATUS;
        add.accept(status);
    }

    /**
     * Client-side check: a villager whose profession is `"none"` or `"nitwit"` has nothing
     * to trade. A villager that can't be found on the client counts as having a job.
     */
    private static boolean villagerHasJob(int entityId) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null && mc.level.getEntity(entityId) instanceof Villager villager) {
            String profession = VillagerStatusData.professionId(villager);
            return !profession.equals("none") && !profession.equals("nitwit");
        }
        // A villager the client hasn't loaded never disables Trade.
        return true;
    }

    /**
     * Opens the Status screen immediately, seeded with cached data, then asks the server to
     * refresh it.
     */
    public static void openStatusScreen(int entityId, VillagerStatusData cachedData) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // Any other open container menu is closed first, so the Status screen doesn't sit over a
        // menu that is still open.
        if (mc.player.containerMenu != mc.player.inventoryMenu) {
            mc.player.closeContainer();
        }
        // The screen shows cached data at once. A null cache becomes EMPTY so the screen always
        // has data to draw.
        mc.setScreenAndShow(new VillagerStatusScreen(entityId,
                cachedData != null ? cachedData : VillagerStatusData.EMPTY));
        // The refreshed data comes back through the live data sink into acceptData.
        ClientNet.sendToServer(new ModPayloads.RequestStatusPayload(entityId));
    }
}

// Stand-in for the game's MerchantMenu: the trading window, without the trades themselves.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MerchantMenu extends AbstractContainerMenu {
    private final Villager trader;

    /**
     * The trader stays null, so stillValid always passes; the game's client-side constructor uses
     * a client-side merchant.
     */
    public MerchantMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, null);
    }

    public MerchantMenu(int containerId, Inventory playerInventory, Villager trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return trader == null || trader.getTradingPlayer() == player;
    }

    @Override
    public void removed(Player player) {
        if (trader != null) {
            trader.setTradingPlayer(null);
        }
    }
}

// Stand-in for the game's MenuScreens: the client's screen for a menu the server opened.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.MerchantMenu;

import org.slf4j.LoggerFactory;

public final class MenuScreens {
    private MenuScreens() {}

    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int windowId, Component title) {
        // Only merchant menus get a screen in this stub; any other type only logs the warning.
        if (type != MenuType.MERCHANT) {
            LoggerFactory.getLogger(MenuScreens.class).warn("Failed to create screen for menu type: {}", type);
            return;
        }
        MerchantMenu menu = MenuType.MERCHANT.create(windowId, minecraft.player.getInventory());
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(new MerchantScreen(menu, minecraft.player.getInventory(), title));
    }
}

/*
 * Takes over client screen creation for the villager inventory menu type, building the menu and
 * screen itself instead of the registered vanilla factory. It pairs the incoming window id with
 * the status data the client stored beforehand and resolves the villager from that data's entity
 * id. Every other menu type passes through untouched.
 */
package io.github.raldalio.villagermenu.mixin;

import io.github.raldalio.villagermenu.ModMenus;
import io.github.raldalio.villagermenu.VillagerInventoryMenu;
import io.github.raldalio.villagermenu.VillagerStatusData;
import io.github.raldalio.villagermenu.client.VillagerInventoryScreen;
import io.github.raldalio.villagermenu.client.VillagerMenuClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Opens our menu type straight into {@link VillagerInventoryScreen}, built
 * from the status data the client received before the menu opened.
 */
@Mixin(MenuScreens.class)
public class MenuScreensMixin {

    /**
     * Injected at the head of create, so cancelling skips the vanilla factory lookup for this menu
     * type.
     */
    @Inject(method = "create", at = @At("HEAD"), cancellable = true)
    private static void villagermenu$openInventoryScreen(
            MenuType<?> type, Minecraft minecraft, int windowId, Component title, CallbackInfo ci) {
        // Any other menu type, or no local player yet, falls through to vanilla handling
        // unchanged.
        if (type != ModMenus.getVillagerInventoryMenu() || minecraft.player == null) {
            return;
        }

        // The status data must have arrived before the open packet, since the entity id and menu
        // contents come from it.
        VillagerStatusData data = VillagerMenuClientState.consumePendingStatusData();
        // If there is no client level or the id names no villager, null is passed on and the menu
        // is built without a client-side entity.
        Villager clientVillager = minecraft.level != null
            && minecraft.level.getEntity(data.entityId()) instanceof Villager v ? v : null;

        VillagerInventoryMenu menu = new VillagerInventoryMenu(
            windowId, minecraft.player.getInventory(), data, clientVillager, true);
        // Installing the menu as the player's open container lets later packets for this windowId
        // reach the menu the screen shows.
        minecraft.player.containerMenu = menu;
        minecraft.setScreenAndShow(
            new VillagerInventoryScreen(menu, minecraft.player.getInventory(), title));
        // Cancelling stops vanilla create from building a second screen for the same window.
        ci.cancel();
    }
}

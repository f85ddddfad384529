package io.github.raldalio.villagermenu.mixin;

import io.github.raldalio.villagermenu.client.VillagerMenuClientState;
import io.github.raldalio.villagermenu.client.VillagerMenuTabs;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the shared tab row to the merchant screen when it was opened for a
 * villager. {@link VillagerMenuClientState#lastVillagerId} is the flag: a
 * negative id means no tabs are drawn.
 */
@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin extends AbstractContainerScreen<MerchantMenu> {

    /**
     * This exists only so the mixin can extend the screen class and is never invoked.
     */
    private MerchantScreenMixin(MerchantMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    /**
     * Injected at TAIL so the tabs are added after vanilla's widgets. Because init runs again on
     * resize, the tabs are rebuilt each time.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void villagermenu$addTabs(CallbackInfo ci) {
        int villagerId = VillagerMenuClientState.lastVillagerId;
        if (villagerId < 0 || minecraft == null || minecraft.level == null) {
            return;
        }
        // The stored id can outlive its entity. If it no longer resolves to a villager, the
        // merchant screen stays plain.
        if (!(minecraft.level.getEntity(villagerId) instanceof Villager)) {
            return;
        }
        // Tab row centred, sitting just above the screen
        int x = (width - VillagerMenuTabs.STRIP_WIDTH) / 2;
        // This leaves two pixels of gap between the tab row and the top of the screen.
        int y = topPos - VillagerMenuTabs.TAB_HEIGHT - 2;
        VillagerMenuTabs.addTabs(
            b -> addRenderableWidget(b), x, y, villagerId, VillagerMenuTabs.Tab.TRADE, null);
    }
}

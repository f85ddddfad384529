package io.github.raldalio.villagermenu.client;

import io.github.raldalio.villagermenu.VillagerInventoryMenu;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

/** Client bootstrap. */
public class VillagerMenuClient {

    public static void registerModEvents(IEventBus modEventBus, ModContainer modContainer) {
        installLiveDataSink();
    }

    /**
     * Keeps an open window in sync with the villager it shows by patching fresh status data
     * into the open inventory menu or status screen.
     */
    private static void installLiveDataSink() {
        VillagerMenuClientState.liveDataSink = data -> {
            Minecraft mc = Minecraft.getInstance();

            // Only the inventory menu showing this villager takes the data.
            if (mc.player != null && mc.player.containerMenu instanceof VillagerInventoryMenu invMenu
                    && invMenu.getData().entityId() == data.entityId()) {
                // The entity id is checked so that data for another villager never replaces this
                // menu's data.
                invMenu.setData(data);
            }

            // There is no id check here because acceptData itself ignores data for other
            // villagers.
            if (mc.gui.screen() instanceof VillagerStatusScreen status) {
                status.acceptData(data);
            }
        };
    }
}

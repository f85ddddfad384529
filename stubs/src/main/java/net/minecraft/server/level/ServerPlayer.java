// Stand-in for the game's ServerPlayer: opens and closes menus, and syncs them to its client.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = server;
    }

    @Override
    public boolean hasPermissions(int level) {
        // Operators get level 4 and everyone else 0; the game takes an operator's level from the
        // op entry and server settings.
        return level <= (server.getPlayerList().isOp(getUUID()) ? 4 : 0);
    }

    /**
     * Always returns true and only sets instabuild; the game's version returns false when the mode
     * is unchanged.
     */
    public boolean setGameMode(GameType gameMode) {
        getAbilities().instabuild = gameMode == GameType.CREATIVE;
        return true;
    }

    public void openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        if (client() != null) {
            MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
        }
        syncMenu();
    }

    @Override
    public void closeContainer() {
        LocalPlayer client = client();
        if (client != null) {
            client.clientSideCloseContainer();
        }
        doCloseContainer();
    }

    public void doCloseContainer() {
        containerMenu.removed(this);
        super.closeContainer();
    }

    public void tick() {
        if (!containerMenu.stillValid(this)) {
            closeContainer();
        }
        syncMenu();
    }

    /**
     * Slots are copied straight into the local client's menu, whereas the game sends slot changes
     * to the client as packets.
     */
    private void syncMenu() {
        LocalPlayer client = client();
        if (client != null && client.containerMenu.containerId == containerMenu.containerId) {
            for (int i = 0; i < containerMenu.slots.size(); i++) {
                client.containerMenu.slots.get(i).set(containerMenu.slots.get(i).getItem().copy());
            }
        }
    }

    private LocalPlayer client() {
        LocalPlayer client = Minecraft.getInstance().player;
        return client != null && client.connection.serverPlayer() == this ? client : null;
    }
}

// Stand-in for the game's IntegratedServer: a single-player world with the client joined to it.
package net.minecraft.client.server;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class IntegratedServer extends MinecraftServer {
    /**
     * Joins one player with a random UUID and wires the client straight to it, with no network
     * login.
     */
    public IntegratedServer(Minecraft minecraft) {
        ServerPlayer player = new ServerPlayer(this, overworld(), UUID.randomUUID());
        getPlayerList().placeNewPlayer(player);
        ClientPacketListener connection = new ClientPacketListener(player);
        minecraft.setScreen(null);
        minecraft.level = new ClientLevel(overworld());
        minecraft.player = new LocalPlayer(minecraft.level, connection);
        minecraft.gameMode = new MultiPlayerGameMode(connection);
    }
}

// Stand-in for the game's MinecraftServer: one level, its players, and the tick.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Only the counter, the player ticks and the Post event run here; the game also posts
     * ServerTickEvent.Pre and ticks its levels.
     */
    public void tickServer() {
        tickCount++;
        playerList.getPlayers().forEach(ServerPlayer::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}

// Stand-in for the game's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    /**
     * Calls the server player directly rather than sending an interact packet.
     */
    public InteractionResult interact(Player player, Entity entity, InteractionHand hand) {
        InteractionResult result = player.interactOn(entity, hand);
        connection.serverPlayer().interactOn(entity, hand);
        return result;
    }
}

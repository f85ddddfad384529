// Stand-in for the game's ClientLevel: in one integrated world it shows the server level's entities.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(serverLevel);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}

// Stand-in for the game's GameTestHelper: runs a test in a server level.
package net.minecraft.gametest.framework;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class GameTestHelper {
    private final ServerLevel level;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level) {
        this.level = level;
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos pos) {
        E entity = type.create(level);
        entity.setPos(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * The game type is ignored here, unlike the game's helper, which gives the mock player that
     * mode.
     */
    public Player makeMockPlayer(GameType gameType) {
        return new Player(level, UUID.randomUUID()) {
        };
    }

    public void succeed() {
        succeeded = true;
    }

    public void fail(Component message) {
        throw new IllegalStateException(message.getString());
    }

    public boolean hasSucceeded() {
        return succeeded;
    }
}

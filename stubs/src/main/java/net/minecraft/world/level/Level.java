// Stand-in for the game's Level: the entities of one world, by id.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public abstract class Level {
    private final Map<Integer, Entity> entities;

    protected Level(Level sharedWith) {
        entities = sharedWith == null ? new HashMap<>() : sharedWith.entities;
    }

    public abstract boolean isClientSide();

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }
}

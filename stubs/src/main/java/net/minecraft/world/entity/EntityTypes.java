// Stand-in for the game's EntityTypes: the entity types used here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.npc.villager.Villager;

public final class EntityTypes {
    private EntityTypes() {}

    public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new);
}

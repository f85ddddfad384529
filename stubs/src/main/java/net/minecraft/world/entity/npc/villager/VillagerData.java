// Stand-in for the game's VillagerData: the villager's profession.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public record VillagerData(Holder<VillagerProfession> profession) {
    public VillagerData withProfession(ResourceKey<VillagerProfession> key) {
        return new VillagerData(new Holder<>(key));
    }
}

// Stand-in for the game's Registries: the registry keys used here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MenuType;

public final class Registries {
    private Registries() {}

    public static final ResourceKey<Registry<MenuType<?>>> MENU =
        ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("menu"));
    public static final ResourceKey<Registry<VillagerProfession>> VILLAGER_PROFESSION =
        ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("villager_profession"));
}

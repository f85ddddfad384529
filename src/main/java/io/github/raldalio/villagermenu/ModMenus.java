/*
 * Registers the one menu type used by the villager inventory screen in a deferred register and
 * exposes its holder. The register must be attached to the mod event bus before the holder can be
 * resolved.
 */
package io.github.raldalio.villagermenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(
        Registries.MENU, VillagerMenuMod.MOD_ID);

    /**
     * The factory matches the two-argument menu constructor, so menus it creates start with EMPTY
     * data and placeholder containers.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<VillagerInventoryMenu>> VILLAGER_INVENTORY = MENUS.register(
        "villager_inventory",
        () -> new MenuType<>(VillagerInventoryMenu::new, FeatureFlags.VANILLA_SET)
    );

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }

    public static MenuType<VillagerInventoryMenu> getVillagerInventoryMenu() {
        return VILLAGER_INVENTORY.get();
    }
}

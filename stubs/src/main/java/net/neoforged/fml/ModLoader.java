// Stand-in for NeoForge's mod loader: constructs a mod and posts its registration events.
package net.neoforged.fml;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    // A container with its own bus is active while the mod is constructed; then the registration events.
    public static ModContainer load(Class<?> modClass) {
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), BusBuilder.builder().build());
        ModLoadingContext.get().setActiveContainer(container);
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
        container.getEventBus().post(new RegisterEvent());
        container.getEventBus().post(new RegisterPayloadHandlersEvent());
        return container;
    }
}

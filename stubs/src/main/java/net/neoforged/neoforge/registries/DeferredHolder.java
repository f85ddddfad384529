// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> {
    private final Supplier<? extends T> supplier;
    private T value;

    DeferredHolder(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    void bind() {
        value = supplier.get();
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present");
        }
        return value;
    }
}

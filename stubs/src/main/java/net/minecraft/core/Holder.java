// Stand-in for the game's Holder: a registry entry known by its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key) {
    /**
     * Always present; direct holders in the game give empty.
     */
    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(key);
    }
}

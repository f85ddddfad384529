// Stand-in for the game's FeatureFlagSet: only its type is used here.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}

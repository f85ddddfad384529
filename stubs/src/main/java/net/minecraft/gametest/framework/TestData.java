// Stand-in for the game's TestData.
package net.minecraft.gametest.framework;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Rotation;

public record TestData(Holder<?> environment, Identifier structure, int maxTicks, int setupTicks,
                       boolean required, Rotation rotation) {
}

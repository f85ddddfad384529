// Stand-in for the game's BuiltinTestFunctions.
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

public final class BuiltinTestFunctions {
    private BuiltinTestFunctions() {}

    public static final Consumer<GameTestHelper> ALWAYS_PASS = GameTestHelper::succeed;
}

// Stand-in for the game's FunctionGameTestInstance.
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

public class FunctionGameTestInstance {
    private final Consumer<GameTestHelper> function;
    private final TestData info;

    public FunctionGameTestInstance(Consumer<GameTestHelper> function, TestData info) {
        this.function = function;
        this.info = info;
    }

    public void run(GameTestHelper helper) {
        function.accept(helper);
    }
}

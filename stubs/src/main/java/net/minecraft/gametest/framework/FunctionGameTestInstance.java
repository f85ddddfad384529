// Stand-in for the game's FunctionGameTestInstance.
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

public class FunctionGameTestInstance extends GameTestInstance {
    private final Consumer<GameTestHelper> function;

    public FunctionGameTestInstance(Consumer<GameTestHelper> function, TestData info) {
        super(info);
        this.function = function;
    }

    @Override
    public void run(GameTestHelper helper) {
        function.accept(helper);
    }
}

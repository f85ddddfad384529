// Stand-in for the game's GameTestInstance.
package net.minecraft.gametest.framework;

public abstract class GameTestInstance {
    private final TestData info;

    protected GameTestInstance(TestData info) {
        this.info = info;
    }

    public abstract void run(GameTestHelper helper);
}

// Stand-in for the game's TestEnvironmentDefinition.
package net.minecraft.gametest.framework;

import java.util.List;

public interface TestEnvironmentDefinition {
    record AllOf(List<TestEnvironmentDefinition> definitions) implements TestEnvironmentDefinition {
    }
}

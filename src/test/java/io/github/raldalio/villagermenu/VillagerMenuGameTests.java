/*
 * Runs the mod's GameTests under JUnit. It registers the NeoForge test class on the mod's bus and
 * posts RegisterGameTestsEvent to collect the tests. It then turns each test into a dynamic test
 * that runs in its own new world and must finish with success.
 */
package io.github.raldalio.villagermenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.raldalio.villagermenu.neoforge.gametest.VillagerMenuNeoForgeTest;

import java.util.stream.Stream;

import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** The mod's GameTests, registered on its bus and run as the game's test server runs them. */
class VillagerMenuGameTests {
    @TestFactory
    Stream<DynamicTest> registeredGameTests() {
        TestWorld.mod().getEventBus().register(VillagerMenuNeoForgeTest.class);
        RegisterGameTestsEvent event = TestWorld.mod().getEventBus().post(new RegisterGameTestsEvent());
        // The count is fixed at 8, so adding or removing a GameTest means changing this number
        // too.
        assertEquals(8, event.tests().size());
        return event.tests().entrySet().stream().map(test -> DynamicTest.dynamicTest(test.getKey().toString(), () -> {
            // Each GameTest gets a new world, so no test's entities or holds reach the next one.
            GameTestHelper helper = new GameTestHelper(new TestWorld().server.overworld());
            test.getValue().run(helper);
            // A test that ends without either outcome still fails here.
            assertTrue(helper.hasSucceeded(), "the test neither failed nor succeeded");
        }));
    }
}

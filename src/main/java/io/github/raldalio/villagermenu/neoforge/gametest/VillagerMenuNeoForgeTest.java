/*
 * Registers the mod's game tests with NeoForge: a spawn smoke test plus seven behaviour cases from
 * the shared case class. Each case returns null on pass or a message on failure, and a small test
 * instance turns that into succeed or fail on the helper. All tests are registered in one event
 * handler and share one environment and one TestData value.
 */
package io.github.raldalio.villagermenu.neoforge.gametest;

import io.github.raldalio.villagermenu.gametest.VillagerMenuTestCases;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.gametest.framework.BuiltinTestFunctions;
import net.minecraft.gametest.framework.FunctionGameTestInstance;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestData;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

@EventBusSubscriber(modid = "villagermenu")
public class VillagerMenuNeoForgeTest {

    /**
     * A standalone smoke test that only checks a villager can be spawned, kept apart from the
     * shared cases.
     */
    private static class VillagerSpawnTestInstance extends FunctionGameTestInstance {
        VillagerSpawnTestInstance(TestData info) {
            // The function given to the superclass is ALWAYS_PASS, but run is overridden, so the
            // outcome comes from the spawn check instead.
            super(BuiltinTestFunctions.ALWAYS_PASS, info);
        }

        @Override
        public void run(GameTestHelper helper) {
            Villager villager = helper.spawn(EntityTypes.VILLAGER, new BlockPos(0, 1, 0));
            if (villager == null) {
                helper.fail(Component.literal("Villager should spawn"));
            } else {
                helper.succeed();
            }
        }
    }

    /** Runs the shared case at the test position; null means pass. */
    private static class CaseInstance extends FunctionGameTestInstance {
        /**
         * The case body: null means pass, any other string is the failure reason.
         */
        private final Function<GameTestHelper, String> body;

        CaseInstance(TestData info, Function<GameTestHelper, String> body) {
            super(BuiltinTestFunctions.ALWAYS_PASS, info);
            this.body = body;
        }

        @Override
        public void run(GameTestHelper helper) {
            // The case runs synchronously on the first call to run, so every case must finish its
            // checks without waiting for later ticks.
            String error = body.apply(helper);
            if (error != null) {
                helper.fail(Component.literal(error));
            } else {
                helper.succeed();
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterGameTests(RegisterGameTestsEvent event) {
        // One environment, villagermenu:default, is registered with an empty AllOf, so it adds no
        // setup around the tests.
        Holder env =
                event.registerEnvironment(Identifier.fromNamespaceAndPath("villagermenu", "default"),
                        new TestEnvironmentDefinition.AllOf(List.of()));

        // Built once and reused by every test: the empty structure in the default namespace, a
        // 20-tick limit, no setup ticks, marked required, and no rotation. A change here affects
        // all eight tests.
        TestData data = new TestData(
                env,
                Identifier.withDefaultNamespace("empty"),
                20,
                0,
                true,
                Rotation.NONE
        );

        // The smoke test is registered with its own instance type instead of going through
        // registerCase.
        event.registerTest(Identifier.fromNamespaceAndPath("villagermenu", "villager_spawns"),
                new VillagerSpawnTestInstance(data));

        // The behaviour cases, shared via VillagerMenuTestCases
        registerCase(event, data, "gossip_edits_clamp_to_caps",
                VillagerMenuTestCases::gossipEditsClampToCaps);
        registerCase(event, data, "clearing_gossip_removes_record",
                VillagerMenuTestCases::clearingGossipRemovesRecord);
        registerCase(event, data, "reputation_weighs_gossip_types",
                VillagerMenuTestCases::reputationWeighsGossipTypes);
        registerCase(event, data, "equipment_container_writes_through",
                VillagerMenuTestCases::equipmentContainerWritesThrough);
        registerCase(event, data, "edit_requires_creative_or_op",
                VillagerMenuTestCases::editRequiresCreativeOrOp);
        registerCase(event, data, "fresh_villager_defaults",
                VillagerMenuTestCases::freshVillagerDefaults);
        registerCase(event, data, "trading_hold_toggles_is_trading",
                VillagerMenuTestCases::tradingHoldTogglesIsTrading);
    }

    /**
     * Each case id is the given name under the villagermenu namespace, wrapped in a fresh
     * CaseInstance that shares the one TestData.
     */
    private static void registerCase(RegisterGameTestsEvent event, TestData data, String name,
                                     Function<GameTestHelper, String> body) {
        event.registerTest(Identifier.fromNamespaceAndPath("villagermenu", name),
                new CaseInstance(data, body));
    }
}

/*
 * Runs the villagermenu mod's NeoForge game tests, each in the mod's "empty" template with a
 * 20-tick timeout. When the mod bus posts the registration event, the class registers itself so
 * its annotated test methods are picked up. Most tests delegate to shared test cases that return
 * an error message or null, and finish turns that into a failure or a pass; villagerSpawns checks
 * its own result instead.
 */
package io.github.raldalio.villagermenu.neoforge.gametest;

import io.github.raldalio.villagermenu.gametest.VillagerMenuTestCases;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * With prefixing turned off, the template name "empty" is looked up as given rather than prefixed
 * with the class name.
 */
@GameTestHolder("villagermenu")
@EventBusSubscriber(modid = "villagermenu", bus = EventBusSubscriber.Bus.MOD)
@PrefixGameTestTemplate(false)
public class VillagerMenuNeoForgeLegacyTest {

    @SubscribeEvent
    public static void onRegisterGameTests(RegisterGameTestsEvent event) {
        // Registering the class exposes every @GameTest method in it to the framework.
        event.register(VillagerMenuNeoForgeLegacyTest.class);
    }

    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void villagerSpawns(GameTestHelper helper) {
        Villager villager = helper.spawn(EntityType.VILLAGER, new BlockPos(0, 1, 0));
        // The return after fail keeps succeed from also being called on the same helper.
        if (villager == null) {
            helper.fail("Villager should spawn");
            return;
        }
        helper.succeed();
    }

    /**
     * A null error means the case passed; any non-null string, even an empty one, fails the test
     * with that text as the message.
     */
    private static void finish(GameTestHelper helper, String error) {
        if (error != null) {
            helper.fail(error);
        } else {
            helper.succeed();
        }
    }

    /**
     * Being required, a failure here counts against the whole test run rather than being reported
     * as optional.
     */
    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void gossipEditsClampToCaps(GameTestHelper helper) {
        // The shared case runs to completion before returning, so its result is known within this
        // same call.
        finish(helper, VillagerMenuTestCases.gossipEditsClampToCaps(helper));
    }

    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void clearingGossipRemovesRecord(GameTestHelper helper) {
        finish(helper, VillagerMenuTestCases.clearingGossipRemovesRecord(helper));
    }

    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void reputationWeighsGossipTypes(GameTestHelper helper) {
        finish(helper, VillagerMenuTestCases.reputationWeighsGossipTypes(helper));
    }

    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void equipmentContainerWritesThrough(GameTestHelper helper) {
        finish(helper, VillagerMenuTestCases.equipmentContainerWritesThrough(helper));
    }

    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void editRequiresCreativeOrOp(GameTestHelper helper) {
        finish(helper, VillagerMenuTestCases.editRequiresCreativeOrOp(helper));
    }

    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void freshVillagerDefaults(GameTestHelper helper) {
        finish(helper, VillagerMenuTestCases.freshVillagerDefaults(helper));
    }

    @GameTest(templateNamespace = "villagermenu", template = "empty", timeoutTicks = 20, required = true)
    public static void tradingHoldTogglesIsTrading(GameTestHelper helper) {
        finish(helper, VillagerMenuTestCases.tradingHoldTogglesIsTrading(helper));
    }
}

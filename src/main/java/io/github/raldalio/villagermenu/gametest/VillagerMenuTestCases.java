package io.github.raldalio.villagermenu.gametest;

import io.github.raldalio.villagermenu.VillagerEquipmentContainer;
import io.github.raldalio.villagermenu.VillagerStatusData;
import io.github.raldalio.villagermenu.server.VillagerMenuServer;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

/**
 * The behaviour of the villager menu that would be a silent regression:
 * gossip clamped to its caps, the clear sentinel wiping a record, the
 * reputation score weighting each gossip type, the equipment slots writing
 * through to the entity, and the edit gate.
 *
 * <p>Each case takes a live {@link GameTestHelper} and returns a failure
 * message, or {@code null} on pass — the loaders wrap it in their own test
 * result. These run on a real server, so the clamp constants, {@code
 * GossipContainer} and {@link VillagerEquipmentContainer} are exercised
 * directly rather than behind mocks.
 */
public final class VillagerMenuTestCases {

    /**
     * Holds only static cases and is never instantiated.
     */
    private VillagerMenuTestCases() {
    }

    private static Villager spawnVillager(GameTestHelper helper) {
        // The position is relative to the test structure, so every case spawns its villager at the
        // same spot inside its own test area.
        return helper.spawn(EntityTypes.VILLAGER, new BlockPos(0, 1, 0));
    }

    /** Gossip edits are clamped to each category's cap, never silently stored. */
    public static String gossipEditsClampToCaps(GameTestHelper helper) {
        Villager villager = spawnVillager(helper);
        Player player = helper.makeMockPlayer(GameType.CREATIVE);

        // 999 is above every gossip cap, so each of the five fields must read back exactly at its
        // type's max. The argument order is trading, minor praise, major praise, minor grudge,
        // major grudge.
        VillagerMenuServer.applyGossip(villager, player.getUUID(), 999, 999, 999, 999, 999);

        VillagerStatusData data = VillagerStatusData.collect(villager, player);
        if (data.gossipTrading() != GossipType.TRADING.max) {
            return "trading should clamp to " + GossipType.TRADING.max + ", was " + data.gossipTrading();
        }
        if (data.gossipMinorPositive() != GossipType.MINOR_POSITIVE.max) {
            return "minor praise should clamp to " + GossipType.MINOR_POSITIVE.max
                + ", was " + data.gossipMinorPositive();
        }
        if (data.gossipMajorPositive() != GossipType.MAJOR_POSITIVE.max) {
            return "major praise should clamp to " + GossipType.MAJOR_POSITIVE.max
                + ", was " + data.gossipMajorPositive();
        }
        if (data.gossipMinorNegative() != GossipType.MINOR_NEGATIVE.max) {
            return "minor grudge should clamp to " + GossipType.MINOR_NEGATIVE.max
                + ", was " + data.gossipMinorNegative();
        }
        if (data.gossipMajorNegative() != GossipType.MAJOR_NEGATIVE.max) {
            return "major grudge should clamp to " + GossipType.MAJOR_NEGATIVE.max
                + ", was " + data.gossipMajorNegative();
        }
        return null;
    }

    /**
     * An all-zero edit is the UI's clear-record sentinel: it must remove
     * the gossip entirely, not overwrite it with zeros. After the clear,
     * the villager reads as it did before any gossip existed.
     */
    public static String clearingGossipRemovesRecord(GameTestHelper helper) {
        Villager villager = spawnVillager(helper);
        Player player = helper.makeMockPlayer(GameType.CREATIVE);

        // Seed some gossip (major praise reads back as a cured-by-you record)
        VillagerMenuServer.applyGossip(villager, player.getUUID(), 5, 0, 20, 0, 0);
        // This is checked first so that a passing clear cannot be explained by the seed never
        // having been stored.
        VillagerStatusData before = VillagerStatusData.collect(villager, player);
        if (before.curedStatus() != VillagerStatusData.CuredStatus.CURED_BY_YOU) {
            return "major praise should read as cured-by-you before the clear";
        }

        // Clear it
        VillagerMenuServer.applyGossip(villager, player.getUUID(), 0, 0, 0, 0, 0);
        VillagerStatusData after = VillagerStatusData.collect(villager, player);
        if (after.reputation() != 0) {
            return "cleared villager should have reputation 0, was " + after.reputation();
        }
        if (after.curedStatus() != VillagerStatusData.CuredStatus.NO_RECORD) {
            return "cleared villager should have no cured record";
        }
        // Only the two seeded types are checked here, since the other three were zero from the
        // start.
        if (after.gossipTrading() != 0 || after.gossipMajorPositive() != 0) {
            return "cleared villager should hold no gossip";
        }
        return null;
    }

    /**
     * The reputation score weights each gossip type, and the raw
     * magnitudes — not the weighted contributions — are what's stored.
     */
    public static String reputationWeighsGossipTypes(GameTestHelper helper) {
        Villager villager = spawnVillager(helper);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);

        // trading 5, minor praise 10, minor grudge 10, major grudge 4
        VillagerMenuServer.applyGossip(villager, player.getUUID(), 5, 10, 0, 10, 4);

        VillagerStatusData data = VillagerStatusData.collect(villager, player);
        // The vanilla weights are trading +1, minor praise +1, minor grudge -1 and major grudge
        // -5, so the score is 5 + 10 - 10 - 20 = -15.
        int expected = -15;
        if (data.reputation() != expected) {
            return "reputation should be " + expected + ", was " + data.reputation();
        }
        // Weighted, major grudge would read -20, so the stored value must stay 4.
        if (data.gossipMajorNegative() != 4) {
            return "raw magnitudes should be stored unweighted, major grudge was "
                + data.gossipMajorNegative();
        }
        return null;
    }

    /**
     * Equipment slots read and write through {@link
     * VillagerEquipmentContainer} directly onto the entity.
     */
    public static String equipmentContainerWritesThrough(GameTestHelper helper) {
        Villager villager = spawnVillager(helper);
        VillagerEquipmentContainer equipment = new VillagerEquipmentContainer(villager);

        // Index 0 is expected to land on HEAD and index 4 on MAINHAND. A changed slot layout fails
        // here.
        equipment.setItem(0, new ItemStack(Items.IRON_HELMET));
        equipment.setItem(4, new ItemStack(Items.IRON_SWORD));

        if (!villager.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET)) {
            return "helmet set through the container should reach the entity";
        }
        if (!villager.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.IRON_SWORD)) {
            return "main-hand item set through the container should reach the entity";
        }
        // This reads back through the container to cover the get direction as well as set.
        if (!equipment.getItem(0).is(Items.IRON_HELMET)) {
            return "container should read back the entity's equipment";
        }
        return null;
    }

    /** Edit rights are creativeOrOp, no exceptions. */
    public static String editRequiresCreativeOrOp(GameTestHelper helper) {
        Player creative = helper.makeMockPlayer(GameType.CREATIVE);
        // It is set directly so the creative branch of canEdit is reached whatever abilities the
        // mock player starts with.
        creative.getAbilities().instabuild = true;

        if (!VillagerStatusData.canEdit(creative)) {
            return "creative players should have edit rights";
        }
        // A fresh mock survival player is taken to have no op level, so this covers the deny side
        // of the gate.
        if (VillagerStatusData.canEdit(helper.makeMockPlayer(GameType.SURVIVAL))) {
            return "non-op survival players should not have edit rights";
        }
        return null;
    }

    /** A fresh test villager starts clean: no reputation, no record, jobless. */
    public static String freshVillagerDefaults(GameTestHelper helper) {
        Villager villager = spawnVillager(helper);
        VillagerStatusData data =
            VillagerStatusData.collect(villager, helper.makeMockPlayer(GameType.SURVIVAL));

        if (data.reputation() != 0) {
            return "fresh villager should have reputation 0, was " + data.reputation();
        }
        if (data.curedStatus() != VillagerStatusData.CuredStatus.NO_RECORD) {
            return "fresh villager should have no cured record";
        }
        // A jobless villager must report the literal id "none".
        if (!"none".equals(data.professionId())) {
            return "fresh villager should be jobless, profession was " + data.professionId();
        }
        return null;
    }

    /**
     * A villager held by a trading player must report as trading, a
     * released one must not.
     */
    public static String tradingHoldTogglesIsTrading(GameTestHelper helper) {
        Villager villager = spawnVillager(helper);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);

        villager.setTradingPlayer(player);
        if (!villager.isTrading()) {
            return "a held villager should report isTrading";
        }

        // Passing null is how the hold is released.
        villager.setTradingPlayer(null);
        if (villager.isTrading()) {
            return "a released villager should stop trading";
        }
        return null;
    }
}

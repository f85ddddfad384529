/*
 * Drives the villager status screen through a test world: each test opens the screen for one
 * villager, reads its edit boxes and sliders, and checks the lines the stub graphics record when
 * drawing. Gossip is set on the server with applyGossip, and world.ticks(20) gives the live
 * refresh time to rebuild the open screen, so later assertions see the rebuilt widgets. JUnit
 * makes a new instance for each test, so each one starts with a fresh world and villager.
 */
package io.github.raldalio.villagermenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.raldalio.villagermenu.client.VillagerMenuClientState;
import io.github.raldalio.villagermenu.client.VillagerMenuTabs;
import io.github.raldalio.villagermenu.server.VillagerMenuServer;

import java.util.List;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** The status screen: its boxes, sliders, refresh and Apply. */
class VillagerStatusScreenTest {
    private final TestWorld world = new TestWorld();
    private final Villager villager = world.villager(VillagerProfession.NONE);

    /**
     * Returns the screen's EditBoxes in the order they were added; the tests treat index 0 as the
     * trading box and the five boxes as payload order.
     */
    private List<EditBox> openBoxes() {
        VillagerMenuTabs.openStatusScreen(villager.getId(), null);
        return world.mc.screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    @Test
    void editorGetsBoxesAndSlidersLosingRightsGivesTheTranslatedReadOnlyGrid() {
        // Trading gossip 12 and the other four kinds 0, so the first box should read 12.
        VillagerMenuServer.applyGossip(villager, world.player.getUUID(), 12, 0, 0, 0, 0);
        assertEquals("12", openBoxes().get(0).getValue());
        assertEquals(5, world.mc.screen.children().stream().filter(AbstractSliderButton.class::isInstance).count());

        world.player.setGameMode(GameType.SURVIVAL);
        world.ticks(20); // the live refresh rebuilds the open screen without edit rights
        // The read-only grid leaves three widgets, down from the five boxes and five sliders.
        assertEquals(3, world.mc.screen.children().size());
        // Centres a 220x166 panel and steps to the first bar; with the stub's 427x240 screen, barX
        // = (427-220)/2 + 20 = 103 + 20 = 123 and barY = (240-166)/2 + 22 = 37 + 22 = 59.
        int barX = (world.mc.screen.width - 220) / 2 + 20;
        int barY = (world.mc.screen.height - 166) / 2 + 22;
        List<String> lines = world.draw(barX, barY);
        assertTrue(lines.contains("tooltip " + barX + "," + barY + " \"Reputation: 12\""), lines.toString());
        assertTrue(lines.stream().anyMatch(line -> line.endsWith(" \"12\"")));
        // An untranslated key or a MISSING texture line fails the test.
        assertFalse(lines.stream().anyMatch(line -> line.contains("villagermenu.") || line.contains("MISSING")));
    }

    @Test
    void typingKeepsDigitsMovesSliderAndRefreshKeepsFocusedBox() {
        EditBox trading = openBoxes().get(0);
        // Focuses the box through the screen's click handling, which the refresh check below
        // depends on.
        world.mc.screen.mouseClicked(trading.getX() + 1, trading.getY() + 1);
        trading.setValue("");
        // The stub box stores text as given, so dropping the 'x' must come from the status
        // screen's own handling of the box.
        trading.insertText("1x5");
        assertEquals("15", trading.getValue());
        assertTrue(world.draw(0, 0).stream().anyMatch(line -> line.contains("slider 0.60")));

        // The server changes trading to 3 and the second kind to 4 while the trading box holds
        // focus.
        VillagerMenuServer.applyGossip(villager, world.player.getUUID(), 3, 4, 0, 0, 0);
        world.ticks(20);
        // The focused box keeps the typed 15 instead of taking the server's 3.
        assertEquals("15", trading.getValue());
        // An unfocused box still takes the new server value 4.
        assertTrue(world.draw(0, 0).stream().anyMatch(line -> line.endsWith("\"box 4\"")));
    }

    @Test
    void applySendsBoxesInPayloadOrderAndClearZeroesThem() {
        List<EditBox> boxes = openBoxes();
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setValue(String.valueOf(i + 1));
        }
        world.click("Apply");
        // Apply leaves the values as pending status data in the client state, read back here.
        VillagerStatusData data = VillagerMenuClientState.consumePendingStatusData();
        assertEquals(List.of(1, 2, 3, 4, 5), List.of(data.gossipTrading(), data.gossipMajorPositive(),
            data.gossipMinorPositive(), data.gossipMinorNegative(), data.gossipMajorNegative()));

        world.click("Clear");
        assertTrue(boxes.stream().allMatch(box -> box.getValue().equals("0")));
        // Clear resets the boxes and also reaches the villager, whose reputation with the player
        // ends at 0.
        assertEquals(0, villager.getPlayerReputation(world.player));
    }
}

package io.github.raldalio.villagermenu.client;

import io.github.raldalio.maltcore.client.ClientNet;
import io.github.raldalio.maltcore.client.render.ContainerWindow;
import io.github.raldalio.villagermenu.VillagerStatusData;
import io.github.raldalio.villagermenu.network.ModPayloads;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.npc.villager.Villager;

/**
 * Non-pausing Status window for a villager: reputation bar, gossip values, and cured state.
 *
 * For a viewer who may edit, each gossip type gets a paired text box and slider, with Apply
 * and Clear buttons below. Everyone else sees the same values as a read-only grid.
 * A live refresh patches current values in without clobbering a box being typed into.
 */
public class VillagerStatusScreen extends Screen {

    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 166;

    private static final int COLOR_TEXT = 0xFF404040;
    private static final int COLOR_BAR_FRAME = 0xFF373737;
    private static final int COLOR_BAR_BG = 0xFF1E1E1E;
    private static final int COLOR_BAR_POSITIVE = 0xFF4FC44F;
    private static final int COLOR_BAR_NEGATIVE = 0xFFC84A4A;
    private static final int COLOR_BAR_NOTCH = 0xFFFFFFFF;

    /**
     * These keys, GOSSIP_TYPES and GOSSIP_ICONS must stay the same length and order. This array's
     * length also sizes the box and slider arrays.
     */
    private static final String[] GOSSIP_LABEL_KEYS = {
            "label.villagermenu.gossip.trading",
            "label.villagermenu.gossip.major_positive",
            "label.villagermenu.gossip.minor_positive",
            "label.villagermenu.gossip.minor_negative",
            "label.villagermenu.gossip.major_negative",
    };

    // Indexed in step with `GOSSIP_LABEL_KEYS` and `GOSSIP_ICONS`. The type's `max` is the
    // top of its slider's range.
    private static final GossipType[] GOSSIP_TYPES = {
            GossipType.TRADING,
            GossipType.MAJOR_POSITIVE,
            GossipType.MINOR_POSITIVE,
            GossipType.MINOR_NEGATIVE,
            GossipType.MAJOR_NEGATIVE,
    };

    // One icon per type, in `GOSSIP_TYPES` order.
    private static final Identifier[] GOSSIP_ICONS = {
            statusIcon("trading"),
            statusIcon("major_praise"),
            statusIcon("minor_praise"),
            statusIcon("minor_grudge"),
            statusIcon("major_grudge"),
    };

    // Icon for the cured line.
    private static final Identifier DEZOMBIFIED_ICON = statusIcon("dezombified");

    private static Identifier statusIcon(String name) {
        return Identifier.fromNamespaceAndPath("villagermenu", "textures/gui/status/" + name + ".png");
    }

    // The reputation bar, laid across the card top.
    private static final int BAR_X = 8;
    private static final int BAR_Y = 20;
    private static final int BAR_WIDTH = 204;
    private static final int BAR_HEIGHT = 8;

    // Reputation at which the bar is full in either direction.
    private static final int BAR_RANGE = 150;

    // Editing layout: five gossip rows of icon, text box and slider, 22 px apart.
    private static final int ROWS_TOP = 36;
    /**
     * Row tops fall at 36, 58, 80, 102 and 124. The last row ends at 140, clear of the cured row
     * at 144.
     */
    private static final int ROW_HEIGHT = 22;

    private static final int FIELD_X = 32;
    private static final int FIELD_WIDTH = 44;
    private static final int MIN_LABEL_X = 81;
    private static final int SLIDER_X = 90;
    private static final int SLIDER_WIDTH = 98;
    private static final int MAX_LABEL_X = 192;

    // Row of the cured icon; the Apply and Clear buttons sit beside it.
    private static final int DEZOMBIFIED_Y = 144;

    private final int entityId;
    private VillagerStatusData data;

    // Read-only grid: each cell holds a gossip type index, or -1 for the cured icon (shown
    // without a value). Cells are laid out three columns by two rows in this order.
    private static final int[] GRID_CELLS = {0, 1, 3, -1, 2, 4};
    private static final int GRID_CELL_WIDTH = 64;
    private static final int GRID_TOP = 60;
    private static final int GRID_ROW_HEIGHT = 44;

    private static int cellX(int cell) {
        // Columns fall at x 14, 78 and 142, and rows at y 60 and 104; cell 4 is at (78, 104). Top
        // row: trading, major positive, minor negative. Bottom row: cured, minor positive, major
        // negative.
        return 14 + (cell % 3) * GRID_CELL_WIDTH;
    }

    private static int cellY(int cell) {
        return GRID_TOP + (cell / 3) * GRID_ROW_HEIGHT;
    }

    // One box + slider per type. Dragging the slider writes the box, and typing moves the slider.
    private final EditBox[] gossipBoxes = new EditBox[GOSSIP_LABEL_KEYS.length];
    private final GossipSlider[] gossipSliders = new GossipSlider[GOSSIP_LABEL_KEYS.length];

    private int leftPos;
    private int topPos;

    public VillagerStatusScreen(int entityId, VillagerStatusData data) {
        super(titleFor(entityId));
        this.entityId = entityId;
        this.data = data;
    }

    /** The villager's display name, or the generic status title if it isn't loaded. */
    private static Component titleFor(int entityId) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null && mc.level.getEntity(entityId) instanceof Villager villager) {
            return villager.getDisplayName();
        }
        return Component.translatable("tab.villagermenu.status");
    }

    /** The five gossip values in `GOSSIP_LABEL_KEYS` order, read from the current data. */
    private int[] gossipValues() {
        return new int[] {
                data.gossipTrading(),
                data.gossipMajorPositive(),
                data.gossipMinorPositive(),
                data.gossipMinorNegative(),
                data.gossipMajorNegative(),
        };
    }

    /**
     * Applies a refreshed status payload from the server.
     *
     * If edit permission changed, the widgets are rebuilt for the other layout. Otherwise the
     * values are patched in place, so the box being typed into keeps its focus and text.
     */
    public void acceptData(VillagerStatusData data) {
        if (data.entityId() != entityId) {
            return;
        }
        // This is compared before this.data is replaced, because after the assignment both sides
        // would be the new data.
        boolean editChanged = this.data.canEdit() != data.canEdit();
        this.data = data;
        if (editChanged) {
            // rebuildWidgets runs init again, and init picks the layout from the new data.
            rebuildWidgets();
            return;
        }
        // Refill only the boxes not being typed into; each box's responder moves its slider.
        int[] values = gossipValues();
        for (int i = 0; i < gossipBoxes.length; i++) {
            if (gossipBoxes[i] != null && !gossipBoxes[i].isFocused()) {
                // setValue fires the box's responder, which moves the slider, so only the box is
                // written here.
                gossipBoxes[i].setValue(String.valueOf(values[i]));
            }
        }
    }

    /** Moves a type's slider to match its box, tolerating a half-typed (empty) box. */
    private void syncSliderFromBox(int index) {
        // The slider is null when the first setValue runs before it is built, and throughout the
        // read-only layout.
        if (gossipSliders[index] != null) {
            gossipSliders[index].setFromValue(parse(gossipBoxes[index]));
        }
    }

    @Override
    protected void init() {
        leftPos = (this.width - PANEL_WIDTH) / 2;
        topPos = (this.height - PANEL_HEIGHT) / 2;

        VillagerMenuTabs.addTabs(this::addRenderableWidget,
                (this.width - VillagerMenuTabs.STRIP_WIDTH) / 2, topPos - VillagerMenuTabs.TAB_HEIGHT - 2,
                entityId, VillagerMenuTabs.Tab.STATUS, data);

        // The arrays are cleared first so that a rebuild into the read-only layout keeps no boxes
        // or sliders from the edit layout.
        Arrays.fill(gossipBoxes, null);
        Arrays.fill(gossipSliders, null);
        if (data.canEdit()) { // The editing view: boxes, sliders and the Apply/Clear buttons.
            int[] values = gossipValues();
            for (int i = 0; i < gossipBoxes.length; i++) {
                int rowY = topPos + ROWS_TOP + i * ROW_HEIGHT;

                EditBox box = new EditBox(this.font, leftPos + FIELD_X, rowY, FIELD_WIDTH, 16,
                        Component.translatable(GOSSIP_LABEL_KEYS[i]));
                int index = i; // a capture must be (effectively) final
                // Digits only, up to three, and the slider tracks the parse.
                box.setResponder(text -> {
                    // Everything but digits is stripped, so a box never holds a negative value.
                    // With the 3-character limit, values range from 0 to 999.
                    String filtered = text.replaceAll("[^0-9]", "");
                    if (!filtered.equals(text)) {
                        box.setValue(filtered);
                        return; // the filtered value re-enters the responder, which syncs the slider
                    }
                    syncSliderFromBox(index);
                });
                box.setMaxLength(3);
                // This fires the responder before the slider exists, so syncSliderFromBox skips
                // it. The slider takes the same value from its constructor.
                box.setValue(String.valueOf(values[i]));
                gossipBoxes[i] = box;
                addRenderableWidget(box);

                GossipSlider slider = new GossipSlider(leftPos + SLIDER_X, rowY, SLIDER_WIDTH, 16, i, values[i]);
                gossipSliders[i] = slider;
                addRenderableWidget(slider);
            }

            // Apply sends all five values at once; Clear zeroes them.
            addRenderableWidget(Button.builder(Component.translatable("button.villagermenu.gossip.apply"),
                    b -> applyGossip())
                    .bounds(leftPos + 88, topPos + DEZOMBIFIED_Y - 2, 60, 16).build());
            // Apply spans x 88 to 148 and Clear spans 152 to 212, both inside the 220 px panel to
            // the right of the cured icon.
            addRenderableWidget(Button.builder(Component.translatable("button.villagermenu.gossip.clear"),
                    b -> clearGossip())
                    .bounds(leftPos + 152, topPos + DEZOMBIFIED_Y - 2, 60, 16).build());
        }
    }

    private void applyGossip() {
        int[] v = new int[GOSSIP_LABEL_KEYS.length];
        for (int i = 0; i < gossipBoxes.length; i++) {
            // An empty or unparsable box counts as 0.
            v[i] = parse(gossipBoxes[i]);
        }
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(entityId,
                v[0], v[2], v[1], v[3], v[4]));
    }

    private void clearGossip() {
        for (EditBox box : gossipBoxes) {
            if (box != null) {
                // Each setValue runs the box's responder, so the sliders drop to 0 as well.
                box.setValue("0");
            }
        }
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(entityId, 0, 0, 0, 0, 0));
    }

    private static int parse(EditBox box) {
        // A null box, as in the read-only layout, or an empty one reads as 0, the same as a failed
        // parse.
        if (box == null || box.getValue().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(box.getValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The cured line for the current data, shared by both layouts' tooltips. */
    private Component curedLine() {
        // This is a switch expression over the enum, so a new cured status won't compile until it
        // has a line here.
        return switch (data.curedStatus()) {
            case NO_RECORD -> Component.translatable("label.villagermenu.cured.no");
            case CURED -> Component.translatable("label.villagermenu.cured.yes");
            case CURED_BY_YOU -> Component.translatable("label.villagermenu.cured.you");
        };
    }

    /** Type name and its current value over its ceiling, for an icon's hover. */
    private Component gossipTooltip(int index) {
        // It reads as the type name, then ": 12 / " and the type's max.
        return Component.translatable(GOSSIP_LABEL_KEYS[index])
                .append(": " + gossipValues()[index] + " / " + GOSSIP_TYPES[index].max);
    }

    /**
     * The tooltip to show at `(mouseX, mouseY)`, or null — the reputation bar in either
     * layout, and the gossip and cured icons.
     */
    private Component hoveredTooltip(int mouseX, int mouseY) {
        int mx = mouseX - leftPos;
        int my = mouseY - topPos;

        // The bar is checked first, so its tooltip wins in both layouts.
        if (mx >= BAR_X && mx < BAR_X + BAR_WIDTH && my >= BAR_Y && my < BAR_Y + BAR_HEIGHT) {
            return Component.translatable("label.villagermenu.reputation", data.reputation());
        }

        if (data.canEdit()) {
            // The icon column: one icon per gossip row, then the cured icon.
            if (mx >= BAR_X && mx < BAR_X + 16) {
                for (int i = 0; i < GOSSIP_ICONS.length; i++) {
                    int rowY = ROWS_TOP + i * ROW_HEIGHT;
                    // Icons are 16 px tall on a 22 px pitch, so the 6 px gaps between rows show no
                    // tooltip.
                    if (my >= rowY && my < rowY + 16) {
                        return gossipTooltip(i);
                    }
                }
                if (my >= DEZOMBIFIED_Y && my < DEZOMBIFIED_Y + 16) {
                    return curedLine();
                }
            }
        } else {
            for (int cell = 0; cell < GRID_CELLS.length; cell++) {
                // Only the 16 px icon in each cell is a hover target, not the value text beside
                // it.
                if (mx >= cellX(cell) && mx < cellX(cell) + 16
                        && my >= cellY(cell) && my < cellY(cell) + 16) {
                    int index = GRID_CELLS[cell];
                    return index < 0 ? curedLine() : gossipTooltip(index);
                }
            }
        }

        return null;
    }

    /**
     * Bar fill in px either side of the centre, `-100..100`, with reputation clamped to
     * `±BAR_RANGE` first.
     */
    private int barFill() {
        int clamped = Math.max(-BAR_RANGE, Math.min(data.reputation(), BAR_RANGE));
        // Integer division truncates toward zero. Reputation 75 gives 50 px, -300 clamps to -150
        // and gives -100, and 1 gives 0, so no fill. The 100 px maximum either side fits inside
        // the bar from a centre 102 px in.
        return clamped * 100 / BAR_RANGE;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind this window.
        return false;
    }

    @Override
    public void removed() {
        super.removed();
        // Tell the server the screen has closed.
        Minecraft mc = Minecraft.getInstance();
        // This also runs when a tab opens another window in place of this one. The connection
        // check skips the message once there is no connection.
        if (mc.getConnection() != null) {
            ClientNet.sendToServer(new ModPayloads.StatusClosedPayload(entityId));
        }
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        ContainerWindow.draw(graphics, leftPos, topPos, PANEL_WIDTH, PANEL_HEIGHT);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.text(this.font, this.title, leftPos + 8, topPos + 7, COLOR_TEXT, false);

        // Reputation bar — a frame, a background, then a fill growing out of a centre notch.
        int barX = leftPos + BAR_X;
        int barY = topPos + BAR_Y;
        int center = barX + BAR_WIDTH / 2;
        graphics.fill(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, COLOR_BAR_FRAME);
        graphics.fill(barX + 1, barY + 1, barX + BAR_WIDTH - 1, barY + BAR_HEIGHT - 1, COLOR_BAR_BG);
        int fill = barFill();
        if (fill > 0) {
            graphics.fill(center, barY + 1, center + fill, barY + BAR_HEIGHT - 1, COLOR_BAR_POSITIVE);
        } else if (fill < 0) {
            graphics.fill(center + fill, barY + 1, center, barY + BAR_HEIGHT - 1, COLOR_BAR_NEGATIVE);
        }
        // The notch is drawn last so it stays visible over either fill, marking zero.
        graphics.fill(center, barY, center + 1, barY + BAR_HEIGHT, COLOR_BAR_NOTCH);

        int[] values = gossipValues();

        if (data.canEdit()) {
            // Each row: icon, then the slider's 0 and max labels around it; the cured icon below.
            for (int i = 0; i < GOSSIP_ICONS.length; i++) {
                int y = topPos + ROWS_TOP + i * ROW_HEIGHT;
                ContainerWindow.icon(graphics, GOSSIP_ICONS[i], leftPos + BAR_X, y);
                graphics.text(this.font, Component.literal("0"), leftPos + MIN_LABEL_X, y + 4, COLOR_TEXT, false);
                graphics.text(this.font, Component.literal(String.valueOf(GOSSIP_TYPES[i].max)),
                        leftPos + MAX_LABEL_X, y + 4, COLOR_TEXT, false);
            }
            ContainerWindow.icon(graphics, DEZOMBIFIED_ICON, leftPos + BAR_X, topPos + DEZOMBIFIED_Y);
        } else {
            // Read-only grid: each icon beside its value; the cured icon has none.
            for (int cell = 0; cell < GRID_CELLS.length; cell++) {
                int index = GRID_CELLS[cell];
                int x = leftPos + cellX(cell);
                int y = topPos + cellY(cell);
                ContainerWindow.icon(graphics, index < 0 ? DEZOMBIFIED_ICON : GOSSIP_ICONS[index], x, y);
                if (index >= 0) {
                    graphics.text(this.font, Component.literal(String.valueOf(values[index])),
                            x + 20, y + 4, COLOR_TEXT, false);
                }
            }
        }

        Component tooltip = hoveredTooltip(mouseX, mouseY);
        if (tooltip != null) {
            graphics.setTooltipForNextFrame(this.font, tooltip, mouseX, mouseY);
        }
    }

    /** One slider tied to a single typed integer; dragging writes the rounded value back to its box. */
    private class GossipSlider extends AbstractSliderButton {
        private final int index;

        GossipSlider(int x, int y, int w, int h, int index, int initial) {
            // The slider starts at initial / max; for example, 50 with a max of 200 gives 0.25.
            super(x, y, w, h, Component.empty(), (double) initial / GOSSIP_TYPES[index].max);
            this.index = index;
        }

        @Override
        protected void updateMessage() {
            // No label needed — the matching box beside it carries the live number.
        }

        @Override
        protected void applyValue() {
            // The slider value is rounded back to a whole number; 0.333 with a max of 25 gives 8.
            int v = (int) Math.round(this.value * GOSSIP_TYPES[index].max);
            EditBox box = gossipBoxes[index];
            // A box that already parses to v is left as typed, so "050" for 50 is not rewritten.
            if (box != null && parse(box) != v) {
                box.setValue(String.valueOf(v));
            }
        }

        /** Points the slider at `v` (from a typed box) without feeding it back to the box. */
        void setFromValue(int v) {
            // The value is clamped to 0..1, so a typed number above the max pins the slider at its
            // end while the box keeps that number.
            this.value = Math.max(0.0, Math.min(1.0, (double) v / GOSSIP_TYPES[index].max));
        }
    }
}

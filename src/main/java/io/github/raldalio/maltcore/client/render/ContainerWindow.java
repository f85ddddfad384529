package io.github.raldalio.maltcore.client.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** The game's container look, drawn from fills: window panels, slot recesses and icons. */
public final class ContainerWindow {
    private ContainerWindow() {}

    private static final int COLOR_OUTLINE = 0xFF000000;
    private static final int COLOR_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_PANEL = 0xFFC6C6C6;
    private static final int COLOR_PANEL_SHADE = 0xFF555555;
    private static final int COLOR_SLOT = 0xFF8B8B8B;
    private static final int COLOR_SLOT_SHADE = 0xFF373737;

    /** A grey window panel, lit on its top and left edges and shaded on its bottom and right. */
    public static void draw(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        // Each fill paints over the last. The outline stays as a 1 px border, light shows on the
        // top and left, and shade shows one pixel in on the bottom and right. The panel fills the
        // rest from 2 px in.
        graphics.fill(x, y, x + width, y + height, COLOR_OUTLINE);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, COLOR_LIGHT);
        graphics.fill(x + 2, y + 2, x + width - 1, y + height - 1, COLOR_PANEL_SHADE);
        graphics.fill(x + 2, y + 2, x + width - 2, y + height - 2, COLOR_PANEL);
    }

    /** An 18 px slot recess around a 16 px slot whose top left is (x, y). */
    public static void drawSlot(GuiGraphicsExtractor graphics, int x, int y) {
        // Dark on the top and left, light on the bottom and right: the reverse of a panel, so the
        // slot looks sunk. The 16 px grey centre goes last.
        graphics.fill(x - 1, y - 1, x + 17, y + 17, COLOR_SLOT_SHADE);
        graphics.fill(x, y, x + 17, y + 17, COLOR_LIGHT);
        graphics.fill(x, y, x + 16, y + 16, COLOR_SLOT);
    }

    /** A 16 px icon. */
    public static void icon(GuiGraphicsExtractor graphics, Identifier texture, int x, int y) {
        icon(graphics, texture, x, y, 16);
    }

    /** An icon drawn at the given size. */
    public static void icon(GuiGraphicsExtractor graphics, Identifier texture, int x, int y, int size) {
        // The texture size is given as the drawn size, so the whole image fills the size-by-size
        // square.
        graphics.blit(texture, x, y, 0, 0, size, size, size, size);
    }
}

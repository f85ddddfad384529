// Stand-in for the game's GuiGraphicsExtractor: records what it is asked to draw as text lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Records what it is asked to draw instead of rendering; an asset absent from the classpath gives
 * a MISSING texture line.
 */
public class GuiGraphicsExtractor {
    private final List<String> lines = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        lines.add(String.format("text %d,%d \"%s\"", x, y, text.getString()));
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        lines.add(String.format("item %d,%d %s", x, y, stack));
    }

    public void blit(Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        String path = "assets/" + texture.namespace() + "/" + texture.getPath();
        boolean found = ClassLoader.getSystemResource(path) != null;
        lines.add(String.format("%s %d,%d %dx%d %s", found ? "texture" : "MISSING texture", x, y, width, height, texture));
    }

    public void nextStratum() {
        lines.add("stratum");
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        lines.add(String.format("tooltip %d,%d \"%s\"", x, y, text.getString()));
    }

    public List<String> lines() {
        return lines;
    }
}

// Stand-in for the game's Font: only its type is used here; text is recorded, not drawn.
package net.minecraft.client.gui;

public class Font {
}

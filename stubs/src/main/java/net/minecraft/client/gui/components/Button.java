// Stand-in for the game's Button; its builder is the button itself.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(0, 0, 0, 0, message);
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button bounds(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
        return this;
    }

    public Button build() {
        return this;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Records the label in brackets as text instead of drawing the button.
        record(graphics, "button", "[" + getMessage().getString() + "]");
    }

    public interface OnPress {
        void onPress(Button button);
    }
}

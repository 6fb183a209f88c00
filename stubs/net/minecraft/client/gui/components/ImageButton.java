// Stand-in for Minecraft's ImageButton.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ImageButton extends AbstractWidget {
    private final String sprite;

    public ImageButton(int x, int y, int width, int height, String sprite) {
        super(x, y, width, height);
        this.sprite = sprite;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        // One fixed sprite here, while Minecraft's ImageButton picks its sprite by enabled and
        // focused state.
        if (this.visible) graphics.blitSprite(this.sprite, this.getX(), this.getY());
    }
}

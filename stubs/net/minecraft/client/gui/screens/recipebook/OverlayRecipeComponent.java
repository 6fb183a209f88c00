// Stand-in for Minecraft's OverlayRecipeComponent.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class OverlayRecipeComponent {
    private boolean isVisible;
    private int x;
    private int y;

    /**
     * Takes only a position and shows at once, while Minecraft's init also gets the recipes to
     * list.
     */
    public void init(int x, int y) {
        this.x = x;
        this.y = y;
        this.isVisible = true;
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        if (this.isVisible) graphics.blitSprite("recipe_book/overlay_recipe", this.x, this.y);
    }
}

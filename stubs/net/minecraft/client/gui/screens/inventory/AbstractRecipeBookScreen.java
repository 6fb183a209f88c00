// Stand-in for Minecraft's AbstractRecipeBookScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class AbstractRecipeBookScreen extends AbstractContainerScreen {
    private final RecipeBookComponent<?> recipeBookComponent = new RecipeBookComponent<>();

    protected AbstractRecipeBookScreen(Minecraft minecraft) {
        this.recipeBookComponent.init(minecraft);
    }

    public void onRecipeBookButtonClick() {
        this.recipeBookComponent.toggleVisibility();
    }

    /**
     * Not in Minecraft: tabs count from 1, and the left-button press lands on the tab button's
     * top-left corner.
     */
    public void pressTab(int tab) {
        AbstractWidget button = this.recipeBookComponent.tabButtons.get(tab - 1);
        this.mouseClicked(new MouseButtonEvent(button.getX(), button.getY(), 0), false);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return this.recipeBookComponent.mouseClicked(event, doubleClick);
    }

    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        return this.recipeBookComponent.mouseDragged(event, dx, dy);
    }

    public boolean keyPressed(KeyEvent event) {
        return this.recipeBookComponent.keyPressed(event);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        this.recipeBookComponent.extractRenderState(graphics, mouseX, mouseY, a);
    }
}

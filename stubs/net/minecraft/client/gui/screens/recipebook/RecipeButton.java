// Stand-in for Minecraft's RecipeButton.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;

public class RecipeButton extends AbstractWidget {
    private RecipeCollection collection;
    private ItemStack displayStack = ItemStack.EMPTY;

    public RecipeButton() {
        super(0, 0, 25, 25);
    }

    public void init(RecipeCollection collection, boolean isFiltering, RecipeBookPage page, ContextMap context) {
        this.collection = collection;
        // Filtering and page are ignored here, unlike Minecraft's button, which cycles through the
        // collection's recipes.
        this.displayStack = collection.getRecipes().getFirst().resultItems(context).getFirst();
    }

    public RecipeCollection getCollection() {
        return this.collection;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.item(this.displayStack, this.getX(), this.getY());
    }
}

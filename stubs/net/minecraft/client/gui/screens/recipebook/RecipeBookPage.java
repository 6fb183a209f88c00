// Stand-in for Minecraft's RecipeBookPage.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

public class RecipeBookPage {
    private final List<RecipeButton> buttons = new ArrayList<>();
    private ImageButton forwardButton;
    private ImageButton backButton;
    private List<RecipeCollection> recipeCollections = List.of();
    private Minecraft minecraft;
    private boolean isFiltering;
    private int totalPages;
    private int currentPage;
    private OverlayRecipeComponent overlay = new OverlayRecipeComponent();
    private RecipeDisplayId lastClickedRecipe;
    private RecipeCollection lastClickedRecipeCollection;

    public RecipeBookPage() {
        for (int i = 0; i < 20; i++) {
            this.buttons.add(new RecipeButton());
        }
    }

    public void init(Minecraft minecraft, int xo, int yo) {
        this.minecraft = minecraft;
        for (int i = 0; i < this.buttons.size(); i++) {
            this.buttons.get(i).setPosition(xo + 11 + 25 * (i % 5), yo + 31 + 25 * (i / 5));
        }
        this.forwardButton = new ImageButton(xo + 93, yo + 137, 12, 17, "recipe_book/page_forward");
        this.backButton = new ImageButton(xo + 38, yo + 137, 12, 17, "recipe_book/page_backward");
    }

    public void updateCollections(List<RecipeCollection> recipeCollections, boolean resetPage, boolean isFiltering) {
        this.recipeCollections = recipeCollections;
        this.isFiltering = isFiltering;
        this.totalPages = Mth.positiveCeilDiv(recipeCollections.size(), 20);
        if (this.totalPages <= this.currentPage || resetPage) {
            this.currentPage = 0;
        }
        this.updateButtonsForPage();
    }

    private void updateButtonsForPage() {
        int first = 20 * this.currentPage;
        ContextMap context = SlotDisplayContext.fromLevel(this.minecraft.level);
        for (int i = 0; i < this.buttons.size(); i++) {
            RecipeButton button = this.buttons.get(i);
            button.visible = first + i < this.recipeCollections.size();
            if (button.visible) {
                button.init(this.recipeCollections.get(first + i), this.isFiltering, this, context);
            }
        }
        this.updateArrowButtons();
    }

    private void updateArrowButtons() {
        this.forwardButton.visible = this.totalPages > 1 && this.currentPage < this.totalPages - 1;
        this.backButton.visible = this.totalPages > 1 && this.currentPage > 0;
    }

    public boolean mouseClicked(MouseButtonEvent event, int xo, int yo, int imageWidth, int imageHeight, boolean doubleClick) {
        this.lastClickedRecipe = null;
        this.lastClickedRecipeCollection = null;
        // Any click while the overlay is open only hides it here, unlike Minecraft, where the
        // overlay first gets the click and can pick a recipe.
        if (this.overlay.isVisible()) {
            this.overlay.setVisible(false);
            return true;
        }
        if (this.forwardButton.isMouseOver(event.x(), event.y())) {
            this.currentPage++;
            this.updateButtonsForPage();
            return true;
        }
        if (this.backButton.isMouseOver(event.x(), event.y())) {
            this.currentPage--;
            this.updateButtonsForPage();
            return true;
        }
        for (RecipeButton button : this.buttons) {
            if (button.isMouseOver(event.x(), event.y())) {
                // A right click opens the overlay for any button here, unlike Minecraft, which
                // opens it only when the collection has more than one recipe.
                if (event.button() == 1) {
                    this.overlay.init(button.getX(), button.getY());
                } else {
                    this.lastClickedRecipeCollection = button.getCollection();
                    // The collection's first recipe is always taken here, unlike Minecraft, which
                    // takes the recipe the button currently shows.
                    this.lastClickedRecipe = this.lastClickedRecipeCollection.getRecipes().getFirst().id();
                }
                return true;
            }
        }
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int xo, int yo, int mouseX, int mouseY, float a) {
        if (this.totalPages > 1) {
            graphics.text(this.currentPage + 1 + "/" + this.totalPages, xo + 63, yo + 141);
        }
        for (RecipeButton button : this.buttons) {
            if (button.visible) button.extractRenderState(graphics);
        }
        this.forwardButton.extractRenderState(graphics);
        this.backButton.extractRenderState(graphics);
        this.overlay.extractRenderState(graphics);
    }
}

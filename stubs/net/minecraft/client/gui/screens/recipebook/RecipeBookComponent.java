// Stand-in for Minecraft's RecipeBookComponent.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public class RecipeBookComponent<T> {
    private static final int XO = 40;
    private static final int YO = 20;
    public final List<RecipeBookTabButton> tabButtons = new ArrayList<>();
    private final RecipeBookPage recipeBookPage = new RecipeBookPage();
    private RecipeBookTabButton selectedTab;
    private Minecraft minecraft;
    private boolean visible;

    public RecipeBookComponent() {
        // Five tabs are always made here, unlike Minecraft, which builds the tabs from the menu's
        // recipe book categories.
        for (int i = 0; i < 5; i++) {
            this.tabButtons.add(new RecipeBookTabButton(i + 1, XO - 30, YO + 3 + 27 * i));
        }
        this.selectedTab = this.tabButtons.getFirst();
    }

    public void init(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.toggleVisibility();
    }

    public void toggleVisibility() {
        this.visible = !this.visible;
        if (this.visible) {
            this.recipeBookPage.init(this.minecraft, XO, YO);
            this.updateCollections(false, false);
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void updateCollections(boolean resetPage, boolean isFiltering) {
        List<RecipeCollection> collections = this.minecraft.recipeBook.getOrDefault(this.selectedTab.tab, List.of());
        this.recipeBookPage.updateCollections(new ArrayList<>(collections), resetPage, isFiltering);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!this.visible) return false;
        if (this.recipeBookPage.mouseClicked(event, XO, YO, 147, 166, doubleClick)) return true;
        for (RecipeBookTabButton tab : this.tabButtons) {
            if (tab.isMouseOver(event.x(), event.y())) {
                this.selectedTab = tab;
                this.updateCollections(true, false);
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        return false;
    }

    public boolean keyPressed(KeyEvent event) {
        // Always false here, unlike Minecraft, which passes keys to the search box and handles the
        // recipe book keys.
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        if (this.visible) this.recipeBookPage.extractRenderState(graphics, XO, YO, mouseX, mouseY, a);
    }
}

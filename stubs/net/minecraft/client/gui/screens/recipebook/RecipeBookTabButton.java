// Stand-in for Minecraft's RecipeBookTabButton.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.components.AbstractWidget;

public class RecipeBookTabButton extends AbstractWidget {
    final int tab;

    RecipeBookTabButton(int tab, int x, int y) {
        super(x, y, 35, 27);
        this.tab = tab;
    }
}

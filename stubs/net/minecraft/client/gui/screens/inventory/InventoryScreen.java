// Stand-in for Minecraft's InventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;

public class InventoryScreen extends AbstractRecipeBookScreen {
    /**
     * Built from the client here, while Minecraft's InventoryScreen takes the player.
     */
    public InventoryScreen(Minecraft minecraft) {
        super(minecraft);
    }
}

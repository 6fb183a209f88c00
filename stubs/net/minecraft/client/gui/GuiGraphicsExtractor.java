// Stand-in for Minecraft's GuiGraphicsExtractor: prints what a frame draws, one line a draw.
package net.minecraft.client.gui;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public void fill(int x0, int y0, int x1, int y1, int color) {
        System.out.printf("fill %d,%d %d,%d %08x%n", x0, y0, x1, y1, color);
    }

    public void text(String text, int x, int y) {
        System.out.printf("text %s %d,%d%n", text, x, y);
    }

    public void item(ItemStack stack, int x, int y) {
        // Prints the item's registry path alone, without its namespace or stack count.
        System.out.printf("item %s %d,%d%n", BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath(), x, y);
    }

    public void blitSprite(String sprite, int x, int y) {
        System.out.printf("sprite %s %d,%d%n", sprite, x, y);
    }
}

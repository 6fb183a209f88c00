// Stand-in for Minecraft's RecipeDisplayEntry.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record RecipeDisplayEntry(RecipeDisplayId id, Item result) {
    public List<ItemStack> resultItems(ContextMap context) {
        // The context is ignored here, unlike Minecraft, which resolves the result through it.
        return List.of(new ItemStack(this.result));
    }
}

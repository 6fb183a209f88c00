// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        // Empty only for a null item here, unlike Minecraft, which also counts air and a count of
        // zero or less.
        return this.item == null;
    }

    public Item getItem() {
        return this.item;
    }
}

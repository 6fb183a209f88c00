/*
 * Hooks a recipe book page provides for flat scrolling: mode switch, slider drag, wheel and row
 * steps.
 */
package solrevo.modid.client;

public interface FlatModeSetter {
    void bedrockRecipes$setFlatMode(boolean enabled);
    boolean bedrockRecipes$isDragging();
    void bedrockRecipes$dragTo(double mouseY);
    boolean bedrockRecipes$mouseScrolled(double scrollY);
    void bedrockRecipes$scrollRow(int direction);
}

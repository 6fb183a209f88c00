/*
 * Catches mouse-wheel input on container screens before their own handling and passes it to the
 * recipe book page while the book is shown. If the page uses the scroll, the screen reports it
 * handled and skips its usual logic.
 */
package solrevo.modid.client.mixin;

import solrevo.modid.client.FlatModeSetter;
import solrevo.modid.client.RecipeBookPageProvider;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public class MouseMixin {
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void bedrockRecipes$onScreenMouseScrolled(
            double mouseX, double mouseY, double scrollX, double scrollY,
            CallbackInfoReturnable<Boolean> cir) {
        Object self = this;
        try {
            // Only recipe book screens carry the accessor. For other screens the cast throws, and
            // the catch below lets the event pass through unchanged.
            RecipeBookComponent<?> recipeBookComp = ((RecipeBookScreenAccessor) self).bedrockRecipes$getRecipeBookComponent();

            if (recipeBookComp != null && recipeBookComp.isVisible()) {
                Object pageObj = ((RecipeBookPageProvider) recipeBookComp).bedrockRecipes$getPage();
                if (pageObj instanceof FlatModeSetter page) {
                    // Setting a return value cancels the original method. When the page declines,
                    // the screen handles the wheel as usual.
                    if (page.bedrockRecipes$mouseScrolled(scrollY)) cir.setReturnValue(true);
                }
            }
        } catch (Exception e) {
        }
    }
}

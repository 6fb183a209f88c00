/*
 * Keeps the recipe book component's page in flat scrolling mode. Each collection update keeps the
 * current page and then asks the page to turn flat mode on. Slider drags and the Up and Down keys
 * are routed to the page, which is also exposed through RecipeBookPageProvider.
 */
package solrevo.modid.client.mixin;

import solrevo.modid.client.FlatModeSetter;
import solrevo.modid.client.RecipeBookPageProvider;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeBookTabButton;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeBookComponent.class)
public class RecipeBookComponentMixin implements RecipeBookPageProvider {
    @Final
    @Shadow
    private RecipeBookPage recipeBookPage;

    @Shadow
    private RecipeBookTabButton selectedTab;

    /**
     * The body is only a placeholder, since the shadow binds calls to the component's real
     * isVisible.
     */
    @Shadow
    public boolean isVisible() {
        return false;
    }

    @Unique
    @Override
    public Object bedrockRecipes$getPage() {
        return this.recipeBookPage;
    }

    /**
     * Forces the resetPage argument (slot 1, the first parameter) to false, so an update never
     * sends the page back to its start.
     */
    @ModifyVariable(
            method = "updateCollections",
            at = @At("HEAD"),
            argsOnly = true,
            index = 1
    )
    private boolean bedrockRecipes$preventResetOnUpdate(boolean resetPage) {
        return false;
    }

    /**
     * Runs after every update. setFlatMode ignores the request while the config is off, and
     * otherwise refills the buttons from the stored scroll offset.
     */
    @Inject(
            method = "updateCollections",
            at = @At("TAIL")
    )
    private void bedrockRecipes$onUpdateCollections(boolean resetPage, boolean isFiltering, CallbackInfo ci) {
        ((FlatModeSetter) this.recipeBookPage).bedrockRecipes$setFlatMode(true);
    }

    @Inject(
            method = "mouseDragged",
            at = @At("HEAD"),
            cancellable = true
    )
    private void bedrockRecipes$onMouseDragged(
            MouseButtonEvent event,
            double dx,
            double dy,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // The page's mouseClicked starts a drag on the slider. While it lasts, each drag moves the
        // thumb and is consumed, so vanilla drag handling does not run.
        FlatModeSetter page = (FlatModeSetter) this.recipeBookPage;
        if (page.bedrockRecipes$isDragging()) {
            page.bedrockRecipes$dragTo(event.y());
            cir.setReturnValue(true);
        }
    }

    @Inject(
            method = "keyPressed",
            at = @At("HEAD"),
            cancellable = true
    )
    private void bedrockRecipes$onKeyPressed(
            KeyEvent event,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Up and Down are consumed whenever the book is visible, even when scrollRow changes
        // nothing because flat mode is off or no rows can be scrolled.
        if (this.isVisible()) {
            FlatModeSetter page = (FlatModeSetter) this.recipeBookPage;
            int keyCode = event.key();
            if (keyCode == GLFW.GLFW_KEY_UP) {
                page.bedrockRecipes$scrollRow(-1);
                cir.setReturnValue(true);
            } else if (keyCode == GLFW.GLFW_KEY_DOWN) {
                page.bedrockRecipes$scrollRow(1);
                cir.setReturnValue(true);
            }
        }
    }
}

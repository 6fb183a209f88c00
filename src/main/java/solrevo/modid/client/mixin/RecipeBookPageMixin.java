/*
 * Turns the recipe book page into one scrollable grid while the config is on and flat mode is set.
 * Collections are reordered so that items sharing a material name sit together. A scroll offset
 * from 0 to 1, stored per collection list, picks which five-wide row fills the first button. The
 * wheel, arrow keys and a slider drawn beside the grid all change that offset and then refill the
 * buttons through updateButtonsForScroll. In flat mode the page arrows stay hidden, and the
 * renderer sees one page. mouseClicked sets the drag flag that the component mixin reads on mouse
 * drags.
 */
package solrevo.modid.client.mixin;

import solrevo.modid.client.FlatModeSetter;
import solrevo.modid.client.ModConfig;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

import org.jspecify.annotations.Nullable;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeBookPage.class)
public class RecipeBookPageMixin implements FlatModeSetter {
    /**
     * Shadow fields bind to the vanilla page's own fields of these names, so reads and writes act
     * on the live page state.
     */
    @Shadow private ImageButton forwardButton;
    @Shadow private ImageButton backButton;
    @Shadow private List<RecipeCollection> recipeCollections;
    @Shadow private Minecraft minecraft;
    @Shadow private boolean isFiltering;
    @Shadow private int totalPages;
    @Shadow private int currentPage;
    @Shadow private OverlayRecipeComponent overlay;
    @Shadow private @Nullable RecipeDisplayId lastClickedRecipe;
    @Shadow private @Nullable RecipeCollection lastClickedRecipeCollection;
    @Final
    @Shadow
    private List<RecipeButton> buttons;

    /**
     * Offsets in [0, 1] keyed by the hash of the shown collection list; always reached through the
     * lazy getter below.
     */
    @Unique private Map<Integer, Float> bedrockRecipes$tabScrollOffsets;
    @Unique private boolean bedrockRecipes$dragging = false;
    /**
     * Slider rectangle in screen coordinates, set in onInit only while the config is on, and zero
     * before that.
     */
    @Unique private int bedrockRecipes$sliderX, bedrockRecipes$sliderY, bedrockRecipes$sliderHeight;

    @Unique private static final int SLIDER_WIDTH = 6;
    @Unique private static final int THUMB_HEIGHT = 15;

    /**
     * Written only by setFlatMode, which folds in the config flag.
     */
    @Unique private boolean bedrockRecipes$flatMode = false;

    @Unique
    private Map<Integer, Float> bedrockRecipes$getTabScrollOffsets() {
        if (bedrockRecipes$tabScrollOffsets == null) bedrockRecipes$tabScrollOffsets = new HashMap<>();
        return bedrockRecipes$tabScrollOffsets;
    }

    /**
     * List hashCode depends on the elements and their order, so a stored offset applies only to
     * the same contents in the same order. Anything else reads back the default 0, and a null list
     * maps to key 0.
     */
    @Unique
    private int bedrockRecipes$getCurrentTabKey() {
        return recipeCollections != null ? recipeCollections.hashCode() : 0;
    }

    @Unique
    private float bedrockRecipes$getScrollOffs() {
        return bedrockRecipes$getTabScrollOffsets().getOrDefault(bedrockRecipes$getCurrentTabKey(), 0f);
    }

    @Unique
    private void bedrockRecipes$setScrollOffs(float value) {
        // Every write is clamped to [0, 1], so callers may pass values out of range.
        bedrockRecipes$getTabScrollOffsets().put(bedrockRecipes$getCurrentTabKey(), Mth.clamp(value, 0f, 1f));
    }

    @Unique
    private boolean bedrockRecipes$isConfigEnabled() {
        return ModConfig.bedrockStyleEnabled;
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void bedrockRecipes$onInit(Minecraft minecraft, int xo, int yo, CallbackInfo ci) {
        // Reloads the file on each page init, so an edited setting applies the next time the book
        // is set up.
        ModConfig.load();

        if (!bedrockRecipes$isConfigEnabled()) return;

        bedrockRecipes$sliderX = xo + 139;
        bedrockRecipes$sliderY = yo + 35;
        bedrockRecipes$sliderHeight = 90;
        if (bedrockRecipes$flatMode) {
            if (forwardButton != null) forwardButton.visible = false;
            if (backButton != null) backButton.visible = false;
        }
    }

    @Unique
    private ItemStack bedrockRecipes$getIconStack(RecipeCollection rc) {
        try {
            // Takes the first result of the collection's first recipe for the current level. With
            // no level, no recipes, no results or any exception, the empty stack is returned.
            if (minecraft.level != null && !rc.getRecipes().isEmpty()) {
                ContextMap context = SlotDisplayContext.fromLevel(minecraft.level);
                List<ItemStack> visibleItems = rc.getRecipes().getFirst().resultItems(context);
                if (!visibleItems.isEmpty()) return visibleItems.getFirst();
            }
        } catch (Exception ignored) {}
        return ItemStack.EMPTY;
    }

    @Unique
    private String bedrockRecipes$getMaterial(RecipeCollection rc) {
        ItemStack icon = bedrockRecipes$getIconStack(rc);
        // Collections without an icon share the empty material and so group together.
        if (icon.isEmpty()) return "";

        String path = BuiltInRegistries.ITEM.getKey(icon.getItem()).getPath();

        // The first matching suffix in list order is cut off, so oak_stairs gives oak. A path with
        // no listed suffix, such as stick, stays whole.
        for (String suffix : List.of("_planks", "_stairs", "_slab", "_fence_gate", "_fence", "_door", "_trapdoor", "_button", "_pressure_plate", "_wood", "_log", "_stem", "_hyphae", "_sign", "_hanging_sign", "_boat", "_chest_boat")) {
            if (path.endsWith(suffix)) return path.substring(0, path.length() - suffix.length());
        }
        return path;
    }

    @Unique
    private void bedrockRecipes$sortCollections() {
        // Skipped before a world is loaded, since materials come from level-dependent result
        // items.
        if (recipeCollections == null || minecraft.level == null) return;

        Map<String, Integer> vanillaOrder = new HashMap<>();
        for (int i = 0; i < recipeCollections.size(); i++) {
            String mat = bedrockRecipes$getMaterial(recipeCollections.get(i));
            vanillaOrder.putIfAbsent(mat, i);
        }

        // List.sort is stable, so collections keep their order within a material, and each group
        // moves up to where its material first appeared. For example, oak_planks, stick,
        // oak_stairs have first indices 0, 1 and 0, and become oak_planks, oak_stairs, stick. The
        // sort is done in place, so it can change the tab key.
        recipeCollections.sort(Comparator.comparingInt(rc ->
                vanillaOrder.getOrDefault(bedrockRecipes$getMaterial(rc), 0)
        ));
    }

    @Inject(method = "updateCollections", at = @At("RETURN"))
    private void bedrockRecipes$onUpdateCollections(List<RecipeCollection> recipeCollections, boolean resetPage,
                                                    boolean isFiltering, CallbackInfo ci) {
        // Vanilla has already filled the buttons by page here. In flat mode they are refilled from
        // the scroll offset instead.
        if (!bedrockRecipes$isConfigEnabled()) return;
        bedrockRecipes$sortCollections();

        if (bedrockRecipes$flatMode) {
            bedrockRecipes$updateButtonsForScroll();
        }
    }

    @Inject(method = "updateArrowButtons", at = @At("HEAD"))
    private void bedrockRecipes$sortOnPageChange(CallbackInfo ci) {
        if (!bedrockRecipes$isConfigEnabled()) return;
        bedrockRecipes$sortCollections();
    }

    /**
     * Runs after vanilla sets arrow visibility, so in flat mode the arrows end up hidden whatever
     * vanilla chose.
     */
    @Inject(method = "updateArrowButtons", at = @At("TAIL"))
    private void bedrockRecipes$hideArrows(CallbackInfo ci) {
        if (!bedrockRecipes$isConfigEnabled()) return;
        if (bedrockRecipes$flatMode) {
            if (forwardButton != null) forwardButton.visible = false;
            if (backButton != null) backButton.visible = false;
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void bedrockRecipes$onMouseClicked(MouseButtonEvent event, int xo, int yo, int imageWidth, int imageHeight, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        if (!bedrockRecipes$isConfigEnabled()) return;
        // Every click ends any drag in progress; only a press inside the slider starts a new one.
        bedrockRecipes$dragging = false;

        if (bedrockRecipes$flatMode && bedrockRecipes$calculateRowCount() > 0) {
            double mx = event.x();
            double my = event.y();

            if (mx >= bedrockRecipes$sliderX && mx < bedrockRecipes$sliderX + SLIDER_WIDTH &&
                    my >= bedrockRecipes$sliderY && my < bedrockRecipes$sliderY + bedrockRecipes$sliderHeight) {

                lastClickedRecipe = null;
                lastClickedRecipeCollection = null;
                if (overlay != null && overlay.isVisible()) overlay.setVisible(false);
                bedrockRecipes$dragging = true;
                // Moves the thumb to the cursor at once and consumes the click, so neither the
                // vanilla handler nor the buttons beneath see it.
                bedrockRecipes$dragTo(my);
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void bedrockRecipes$sortBeforeRender(GuiGraphicsExtractor graphics, int xo, int yo, int mouseX, int mouseY, float a, CallbackInfo ci) {
        if (!bedrockRecipes$isConfigEnabled()) return;
        // Sorts at the start of every frame, so the order stays grouped even if the list was
        // replaced or reordered elsewhere.
        bedrockRecipes$sortCollections();
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void bedrockRecipes$renderSlider(GuiGraphicsExtractor graphics, int xo, int yo, int mouseX, int mouseY, float a, CallbackInfo ci) {
        if (!bedrockRecipes$isConfigEnabled()) return;

        if (bedrockRecipes$flatMode && bedrockRecipes$calculateRowCount() > 0) {
            graphics.fill(bedrockRecipes$sliderX, bedrockRecipes$sliderY,
                    bedrockRecipes$sliderX + SLIDER_WIDTH,
                    bedrockRecipes$sliderY + bedrockRecipes$sliderHeight,
                    0xFF373737);

            int padding = 1;
            // The thumb leaves one pixel at each end. With height 90 its top moves over 90 - 15 -
            // 2 = 73 pixels, so offset 0.5 puts it at sliderY + 1 + 36.
            int trackableHeight = bedrockRecipes$sliderHeight - THUMB_HEIGHT - (padding * 2);
            int thumbY = bedrockRecipes$sliderY + padding + (int) (trackableHeight * bedrockRecipes$getScrollOffs());

            graphics.fill(bedrockRecipes$sliderX, thumbY,
                    bedrockRecipes$sliderX + SLIDER_WIDTH,
                    thumbY + THUMB_HEIGHT,
                    0xFFC8C8C8);

            int dashHeight = 5;
            // Centres the 5-pixel grip marks on the 15-pixel thumb, (15 - 5) / 2 = 5 pixels down.
            int dashY = thumbY + (THUMB_HEIGHT - dashHeight) / 2;
            int dashColor = 0xFF808080;

            graphics.fill(bedrockRecipes$sliderX + 1, dashY,
                    bedrockRecipes$sliderX + 2, dashY + dashHeight, dashColor);
            graphics.fill(bedrockRecipes$sliderX + 3, dashY,
                    bedrockRecipes$sliderX + 4, dashY + dashHeight, dashColor);
        }
    }

    @Unique
    private int bedrockRecipes$calculateRowCount() {
        // Counts the rows that can be scrolled past, treating the grid as five columns with four
        // rows shown. Ceiling division counts a partial last row, so 23 collections make 5 rows
        // and give 1, while 20 or fewer give 0.
        return Math.max(0, Mth.positiveCeilDiv(recipeCollections.size(), 5) - 4);
    }

    @Unique
    private void bedrockRecipes$updateButtonsForScroll() {
        bedrockRecipes$sortCollections();
        int rowCount = bedrockRecipes$calculateRowCount();
        // Rounds the offset to the nearest row. With 3 scrollable rows, offset 0.5 gives
        // round(1.5) = 2, so the first button shows collection 10.
        int rowIndex = rowCount <= 0 ? 0 : Math.round(bedrockRecipes$getScrollOffs() * rowCount);
        int startOffset = rowIndex * 5;

        assert minecraft.level != null;
        ContextMap context = SlotDisplayContext.fromLevel(minecraft.level);

        // Buttons past the end of the list are hidden rather than left showing old collections.
        for (int i = 0; i < buttons.size(); i++) {
            RecipeButton button = buttons.get(i);
            if (startOffset + i < recipeCollections.size()) {
                RecipeCollection rc = recipeCollections.get(startOffset + i);
                button.init(rc, isFiltering, (RecipeBookPage)(Object)this, context);
                button.visible = true;
            } else {
                button.visible = false;
            }
        }
    }

    @Override
    public boolean bedrockRecipes$isDragging() {
        return bedrockRecipes$dragging;
    }

    @Override
    public void bedrockRecipes$dragTo(double mouseY) {
        int height = bedrockRecipes$sliderHeight - THUMB_HEIGHT;
        // Maps the cursor so the thumb's centre follows it over 90 - 15 = 75 pixels. A cursor at
        // sliderY + 45 gives (45 - 7.5) / 75 = 0.5, and values outside [0, 1] are clamped.
        float newOffs = (float) (height <= 0 ? 0f : (mouseY - bedrockRecipes$sliderY - THUMB_HEIGHT / 2.0) / height);

        bedrockRecipes$setScrollOffs(Mth.clamp(newOffs, 0f, 1f));
        bedrockRecipes$updateButtonsForScroll();
    }

    @Override
    public void bedrockRecipes$setFlatMode(boolean flatMode) {
        // Flat mode can only be turned on while the config is on, and every call ends a drag.
        boolean effectiveFlatMode = bedrockRecipes$isConfigEnabled() && flatMode;
        boolean wasFlatMode = bedrockRecipes$flatMode;

        bedrockRecipes$flatMode = effectiveFlatMode;
        bedrockRecipes$dragging = false;

        if (effectiveFlatMode) {
            // On entering flat mode, offset 0 is recorded only for a list with no stored offset,
            // so returning to a list keeps its last position.
            if (!wasFlatMode && !bedrockRecipes$getTabScrollOffsets().containsKey(bedrockRecipes$getCurrentTabKey())) {
                bedrockRecipes$setScrollOffs(0f);
            }

            bedrockRecipes$updateButtonsForScroll();

            if (forwardButton != null) forwardButton.visible = false;
            if (backButton != null) backButton.visible = false;
        } else {
            // Leaving flat mode restores vanilla's rule: forward shows when a later page exists,
            // back when an earlier one does.
            if (forwardButton != null)
                forwardButton.visible = this.totalPages > 1 && this.currentPage < this.totalPages - 1;
            if (backButton != null)
                backButton.visible = this.totalPages > 1 && this.currentPage > 0;
        }
    }

    /**
     * Wheel delta left over between calls; each full SCROLL_THRESHOLD of it moves one row.
     */
    @Unique private double bedrockRecipes$scrollAccumulator = 0;
    @Unique private static final double SCROLL_THRESHOLD = 7.0;

    @Override
    public boolean bedrockRecipes$mouseScrolled(double scrollY) {
        if (bedrockRecipes$flatMode && bedrockRecipes$calculateRowCount() > 0) {
            // Positive delta scrolls up, lowering the offset, and negative delta scrolls down. For
            // example, building up to 15 moves two rows up and keeps 1 for the next call.
            bedrockRecipes$scrollAccumulator += scrollY;

            int rowCount = bedrockRecipes$calculateRowCount();
            // One row is 1 / rowCount of the range, so with 4 scrollable rows each step is 0.25.
            float step = 1.0f / Math.max(1, rowCount);
            float currentOffs = bedrockRecipes$getScrollOffs();

            while (bedrockRecipes$scrollAccumulator >= SCROLL_THRESHOLD) {
                bedrockRecipes$setScrollOffs(currentOffs - step);
                // Re-reads the clamped value, so repeated steps stop at the ends instead of going
                // past them.
                currentOffs = bedrockRecipes$getScrollOffs();
                bedrockRecipes$scrollAccumulator -= SCROLL_THRESHOLD;
            }

            while (bedrockRecipes$scrollAccumulator <= -SCROLL_THRESHOLD) {
                bedrockRecipes$setScrollOffs(currentOffs + step);
                currentOffs = bedrockRecipes$getScrollOffs();
                bedrockRecipes$scrollAccumulator += SCROLL_THRESHOLD;
            }

            // Returns true whenever scrolling is possible, even if the delta stayed under the
            // threshold, so the screen still treats the wheel as used.
            bedrockRecipes$updateButtonsForScroll();
            return true;
        }
        return false;
    }

    @Unique
    public boolean bedrockRecipes$isMouseOverSlider(double mouseX, double mouseY) {
        // Same rectangle as the click test, but without the check that there are rows to scroll.
        return bedrockRecipes$flatMode
                && mouseX >= bedrockRecipes$sliderX
                && mouseX < bedrockRecipes$sliderX + SLIDER_WIDTH
                && mouseY >= bedrockRecipes$sliderY
                && mouseY < bedrockRecipes$sliderY + bedrockRecipes$sliderHeight;
    }

    @Override
    public void bedrockRecipes$scrollRow(int direction) {
        // Direction -1 moves one row up and 1 moves one row down; clamping makes presses past
        // either end change nothing.
        if (bedrockRecipes$flatMode && bedrockRecipes$calculateRowCount() > 0) {
            int rowCount = bedrockRecipes$calculateRowCount();
            float step = 1.0f / Math.max(1, rowCount);
            float currentOffs = bedrockRecipes$getScrollOffs();
            bedrockRecipes$setScrollOffs(currentOffs + direction * step);
            bedrockRecipes$updateButtonsForScroll();
        }
    }

    /**
     * Replaces each read of totalPages inside extractRenderState. In flat mode the renderer sees a
     * single page, and reads elsewhere are untouched.
     */
    @Redirect(method = "extractRenderState", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screens/recipebook/RecipeBookPage;totalPages:I", opcode = Opcodes.GETFIELD))
    private int bedrockRecipes$hidePageNumberCheck(RecipeBookPage page) {
        if (!bedrockRecipes$isConfigEnabled()) {
            return this.totalPages;
        }
        if (bedrockRecipes$flatMode) return 1;
        return this.totalPages;
    }
}

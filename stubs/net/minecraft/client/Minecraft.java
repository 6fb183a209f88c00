// Stand-in for Minecraft's client: a text-mode game loop that takes typed commands and prints each frame.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class Minecraft {
    public ClientLevel level;
    public final Map<Integer, List<RecipeCollection>> recipeBook = new HashMap<>();
    private final Map<String, Item> items = new HashMap<>();
    private AbstractRecipeBookScreen screen;
    private double mouseX;
    private double mouseY;
    private int mouseButton;
    private int recipeCount;

    public static void main(String[] args) {
        new Minecraft().run();
    }

    public void run() {
        // Minecraft leaves level null until a world is joined, but here a level exists from the
        // start of the loop.
        this.level = new ClientLevel();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] args = in.nextLine().trim().split("\\s+");
            if (args[0].isEmpty()) continue;
            try {
                this.play(args);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println("bad number or missing argument: " + String.join(" ", args));
                continue;
            } catch (IllegalStateException e) {
                System.out.println(e.getMessage());
                continue;
            }
            // Only a command that goes through prints the marker and then the open screen's draw
            // lines; bad input prints its message with no marker.
            System.out.println("frame");
            if (this.screen != null) this.screen.extractRenderState(new GuiGraphicsExtractor(), (int) this.mouseX, (int) this.mouseY, 0);
        }
    }

    private void play(String[] args) {
        switch (args[0]) {
            case "recipes" -> {
                List<RecipeCollection> collections = new ArrayList<>();
                for (int i = 2; i < args.length; i++) {
                    // Each name registers its Item once and reuses it afterwards, while
                    // recipeCount numbers recipes across all recipes commands.
                    Item item = this.items.computeIfAbsent(args[i], id -> BuiltInRegistries.ITEM.register(id, new Item()));
                    collections.add(new RecipeCollection(List.of(new RecipeDisplayEntry(new RecipeDisplayId(this.recipeCount++), item))));
                }
                this.recipeBook.put(Integer.parseInt(args[1]), collections);
            }
            case "open" -> this.screen = new InventoryScreen(this);
            case "book" -> this.screen().onRecipeBookButtonClick();
            case "tab" -> this.screen().pressTab(Integer.parseInt(args[1]));
            case "scroll" -> System.out.println(this.screen().mouseScrolled(this.mouseX, this.mouseY, 0, Double.parseDouble(args[1])) ? "scroll taken" : "scroll passed on");
            case "click" -> {
                double x = Double.parseDouble(args[1]);
                double y = Double.parseDouble(args[2]);
                int button = args.length > 3 ? Integer.parseInt(args[3]) : 0;
                this.screen().mouseClicked(new MouseButtonEvent(x, y, button), false);
                this.mouseX = x;
                this.mouseY = y;
                this.mouseButton = button;
            }
            case "drag" -> {
                double x = Double.parseDouble(args[1]);
                double y = Double.parseDouble(args[2]);
                this.screen().mouseDragged(new MouseButtonEvent(x, y, this.mouseButton), x - this.mouseX, y - this.mouseY);
                this.mouseX = x;
                this.mouseY = y;
            }
            case "key" -> this.screen().keyPressed(new KeyEvent(Integer.parseInt(args[1])));
            default -> throw new IllegalStateException("unknown command: " + args[0]);
        }
    }

    private AbstractRecipeBookScreen screen() {
        if (this.screen == null) throw new IllegalStateException("no screen is open: type open");
        return this.screen;
    }
}

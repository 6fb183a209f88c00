// Stand-in for Minecraft's SlotDisplayContext.
package net.minecraft.world.item.crafting.display;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.context.ContextMap;

public class SlotDisplayContext {
    public static ContextMap fromLevel(ClientLevel level) {
        // The level is ignored and the map left empty, unlike Minecraft, which fills it from the
        // level.
        return new ContextMap();
    }
}

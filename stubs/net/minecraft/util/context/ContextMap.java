// Stand-in for Minecraft's ContextMap.
package net.minecraft.util.context;

public class ContextMap {
}

// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<T, Identifier> keys = new HashMap<>();

    public T register(String path, T value) {
        this.keys.put(value, new Identifier("minecraft", path));
        return value;
    }

    public Identifier getKey(T value) {
        // Unknown values give null here, while Minecraft's item registry returns its default key.
        return this.keys.get(value);
    }
}

// Stand-in for Fabric Loader's KnotClient: starts the client with the mod's mixins applied by the real Mixin.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class KnotClient {
    static final ClassLoader PARENT = KnotClient.class.getClassLoader();
    static IMixinTransformer transformer;
    static final ClassLoader KNOT = new ClassLoader("knot", PARENT) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            synchronized (this.getClassLoadingLock(name)) {
                Class<?> loaded = this.findLoadedClass(name);
                if (loaded == null && !name.matches("(java|javax|jdk|sun|net\\.fabricmc|org\\.spongepowered|org\\.objectweb|com\\.google)\\..*")) {
                    byte[] bytes = read(name);
                    if (bytes != null) {
                        bytes = transformer.transformClassBytes(name, name, bytes);
                        loaded = this.defineClass(name, bytes, 0, bytes.length);
                    }
                }
                return loaded != null ? loaded : super.loadClass(name, resolve);
            }
        }
    };

    static byte[] read(String name) {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) FabricLoader.gameDir = Path.of(args[i + 1]);
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Only the one fabric.mod.json on the launcher's class path is read, unlike Fabric Loader,
        // which discovers mods from the mods folder and class path.
        JsonObject mod = new Gson().fromJson(new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json")), JsonObject.class);
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        Set<Config> configs = Set.copyOf(Mixins.getConfigs());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Class<?> minecraft = KNOT.loadClass("net.minecraft.client.Minecraft");
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target, false, KNOT);
            }
        }
        // Each client entrypoint is built with its no-argument constructor, unlike Fabric Loader,
        // which also accepts language adapters and method or field references.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) KNOT.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        minecraft.getMethod("main", String[].class).invoke(null, (Object) args);
    }
}

/*
 * Keeps one on/off switch for the Bedrock-style recipe book in a properties file under the
 * loader's config directory. load reads that file, or writes the current value out when no file
 * exists yet.
 */
package solrevo.modid.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("solrevo.properties");

    public static boolean bedrockStyleEnabled = true;

    public static void load() {
        if (Files.exists(PATH)) {
            try (InputStream in = Files.newInputStream(PATH)) {
                Properties props = new Properties();
                props.load(in);
                // A missing key counts as true, and any value other than true, ignoring case,
                // gives false. On a read error the field keeps its previous value.
                bedrockStyleEnabled = Boolean.parseBoolean(props.getProperty("bedrockStyleEnabled", "true"));
            } catch (IOException e) {
            }
        } else {
            save();
        }
    }

    public static void save() {
        try (OutputStream out = Files.newOutputStream(PATH)) {
            Properties props = new Properties();
            props.setProperty("bedrockStyleEnabled", String.valueOf(bedrockStyleEnabled));
            props.store(out, "Bedrock Recipes Config");
        } catch (IOException e) {
        }
    }
}

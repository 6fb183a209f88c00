/*
 * Client entry point that loads the config file once at startup.
 */
package solrevo.modid.client;

import net.fabricmc.api.ClientModInitializer;

public class BedrockRecipesClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ModConfig.load();
	}
}

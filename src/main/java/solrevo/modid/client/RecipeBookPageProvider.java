/*
 * Gives callers a recipe book component's page as a plain Object.
 */
package solrevo.modid.client;

public interface RecipeBookPageProvider {
    Object bedrockRecipes$getPage();
}

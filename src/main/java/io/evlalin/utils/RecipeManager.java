/*
 * Registers a shaped recipe with the server, applying its shape and each ingredient's
 * character-to-material mapping.
 */
package io.evlalin.utils;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ShapedRecipe;

public class RecipeManager {
    public static void addShapedRecipe(ShapedRecipe recipe, String[] shape, Ingredient... ingredients) {
        // An already-registered key skips everything, so repeated calls add nothing.
        if (Bukkit.getRecipe(recipe.getKey()) == null) {
            // Shape is set first because setIngredient accepts only characters present in it.
            recipe.shape(shape);
            for (Ingredient i: ingredients) {
                recipe.setIngredient(i.getChr(), i.getMaterial());
            }
            Bukkit.addRecipe(recipe);
        }
    }
}

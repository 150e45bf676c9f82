/*
 * Registers crafting recipes for the default grenade, smoke grenade and molotov, each only when
 * its can_be_crafted setting is true, under keys in the xenogrenades namespace with the matching
 * item as the result.
 */
package io.evlalin;

import io.evlalin.utils.Ingredient;
import io.evlalin.utils.RecipeManager;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ShapedRecipe;

public class Recipes {
    public static void init(){
        if(Settings.DEFAULT_GRENADE_CAN_BE_CRAFTED){
            // Shape rows read top to bottom; each letter maps to the Ingredient with the same
            // character and a space is an empty slot. Here flint sits above gunpowder, which has
            // lime terracotta to its left, right and below.
            RecipeManager.addShapedRecipe(new ShapedRecipe(
                    new NamespacedKey("xenogrenades", "default_grenade_recipe"),
                    Items.defaultGrenade
            ),
                    new String[]{" f ", "cgc", " c "},
                    new Ingredient('f', Material.FLINT),
                    new Ingredient('c', Material.LIME_TERRACOTTA),
                    new Ingredient('g', Material.GUNPOWDER)
            );
        }

        if(Settings.SMOKE_GRENADE_CAN_BE_CRAFTED){
            RecipeManager.addShapedRecipe(new ShapedRecipe(
                    new NamespacedKey("xenogrenades", "smoke_grenade_recipe"),
                    Items.smokeGrenade
            ),
                    new String[]{"cCc", "cgc", "ccc"},
                    new Ingredient('C', Material.GRAY_CANDLE),
                    new Ingredient('c', Material.LIME_TERRACOTTA),
                    new Ingredient('g', Material.GUNPOWDER)
            );
        }

        if(Settings.MOLOTOV_CAN_BE_CRAFTED){
            // Feather, string and glass bottle stack down the middle column, with both side
            // columns empty.
            RecipeManager.addShapedRecipe(new ShapedRecipe(
                    new NamespacedKey("xenogrenades", "molotov_recipe"),
                    Items.molotov
            ),
                    new String[]{" f ", " s ", " g "},
                    new Ingredient('f', Material.FEATHER),
                    new Ingredient('s', Material.STRING),
                    new Ingredient('g', Material.GLASS_BOTTLE)
            );
        }
    }

}

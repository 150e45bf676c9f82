/*
 * Pairs a recipe shape character with the item material it stands for, as passed to RecipeManager.
 */
package io.evlalin.utils;

import org.bukkit.Material;

public class Ingredient {
    private final char chr;
    private final Material material;

    public Ingredient(char chr, Material material) {
        this.chr = chr;
        this.material = material;
    }

    public char getChr() {
        return chr;
    }

    public Material getMaterial() {
        return material;
    }
}

// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;

public class ShapedRecipe {
    final ItemStack result;
    String[] rows;
    final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(ItemStack result) { this.result = result; }
    public ItemStack getResult() { return result; }
    /**
     * Rows are not checked, unlike Bukkit's shape.
     */
    public void shape(String... rows) { this.rows = rows; }
    public void setIngredient(char key, Material ingredient) { ingredients.put(key, ingredient); }
}

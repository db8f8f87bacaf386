// Bukkit stand-in: the craft event, as its own inventory and view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class PrepareItemCraftEvent extends Event {
    final ShapedRecipe recipe;
    final ItemStack[] matrix;
    ItemStack result;

    public PrepareItemCraftEvent(ShapedRecipe recipe, Player player, ItemStack... matrix) {
        super(null, player);
        this.recipe = recipe;
        this.matrix = matrix;
        result = recipe.getResult();
    }

    public ShapedRecipe getRecipe() { return recipe; }
    public PrepareItemCraftEvent getInventory() { return this; }
    public PrepareItemCraftEvent getView() { return this; }
    public ItemStack[] getMatrix() { return matrix; }
    public ItemStack getResult() { return result; }

    /**
     * The matrix is only as long as the items passed, not nine slots.
     */
    public void setItem(int slot, ItemStack item) {
        if (slot == 0) result = item; else matrix[slot - 1] = item;
    }
}

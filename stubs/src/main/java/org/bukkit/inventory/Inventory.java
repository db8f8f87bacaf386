// Bukkit stand-in.
package org.bukkit.inventory;

public class Inventory {
    final ItemStack[] items;

    public Inventory(int size) { items = new ItemStack[size]; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /**
     * Returns no leftovers, unlike Bukkit, and kept stacks lose their meta.
     */
    public void removeItem(ItemStack stack) {
        int left = stack.getAmount();
        for (int i = 0; i < items.length && left > 0; i++) {
            if (items[i] != null && items[i].getType() == stack.getType()) {
                int kept = Math.max(0, items[i].getAmount() - left);
                left -= items[i].getAmount() - kept;
                items[i] = kept == 0 ? null : new ItemStack(stack.getType(), kept);
            }
        }
    }
}

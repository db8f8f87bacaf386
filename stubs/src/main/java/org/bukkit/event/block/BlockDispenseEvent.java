// Bukkit stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockDispenseEvent extends Event {
    final ItemStack item;

    public BlockDispenseEvent(Block block, ItemStack item) { super(block, null); this.item = item; }
    public ItemStack getItem() { return item; }
}

// Bukkit stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    final String name;
    final Map<List<Integer>, Block> blocks = new HashMap<>();
    public final List<ItemStack> drops = new ArrayList<>();

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * Only records the item; no entity spawns.
     */
    public void dropItemNaturally(Location location, ItemStack item) { drops.add(item); }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), spot -> new Block(this, x, y, z));
    }
}

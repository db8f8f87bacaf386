// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.material.Dispenser;

public class Dropper {
    final Inventory inventory = new Inventory(9);
    public BlockFace facing = BlockFace.NORTH;

    public Dispenser getData() { return new Dispenser(facing); }
    public Inventory getInventory() { return inventory; }
}

// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
    final World world;
    final int x, y, z;
    final Dropper state = new Dropper();
    Material type = Material.AIR;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public World getWorld() { return world; }
    public Location getLocation() { return new Location(x, y, z); }
    public Chunk getChunk() { return new Chunk(); }
    /**
     * One live Dropper for any type; Bukkit hands out snapshots needing update().
     */
    public Dropper getState() { return state; }
    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ); }
}

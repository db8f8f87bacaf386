// Bukkit stand-in.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {
    final List<Block> blocks;

    public EntityExplodeEvent(List<Block> blocks) { super(null, null); this.blocks = blocks; }
    public List<Block> blockList() { return blocks; }
}

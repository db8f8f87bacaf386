// Bukkit stand-in.
package org.bukkit;

public class Chunk {
    public boolean isLoaded() { return true; }
}

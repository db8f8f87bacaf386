/*
 * Saves the planter map to planters.db in the plugin's data folder as UTF-8 text and reads it back
 * into that same map on enable.
 */
package plugin.arcwolf.clockworkplanter;

import java.io.*;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class DataStore {
    private ClockworkPlanter plugin;
    private File file;

    public DataStore(ClockworkPlanter plugin) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), "planters.db");
    }

    // One planter a line: world,x,y,z,owner
    public void saveDatabase() {
        // Opening truncates the file, so after a save it matches the map; an empty map leaves an
        // empty file.
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            for (Block block : plugin.dropperMap.keySet()) {
                Location loc = block.getLocation();
                // Alice's planter at (0,64,0) in world gives the line world,0,64,0 followed by her
                // UUID.
                out.println(block.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ() + "," + plugin.dropperMap.get(block));
            }
        } catch (IOException e) {
            ClockworkPlanter.LOGGER.warning("Could not save planters: " + e);
        }
    }

    public void loadDatabase() {
        if (!file.exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                String[] part = line.split(",");
                // Only IOException is caught; a short line or a bad number or UUID throws out of
                // this method.
                plugin.dropperMap.put(plugin.getServer().getWorld(part[0]).getBlockAt(Integer.parseInt(part[1]), Integer.parseInt(part[2]), Integer.parseInt(part[3])), UUID.fromString(part[4]));
            }
        } catch (IOException e) {
            ClockworkPlanter.LOGGER.warning("Could not load planters: " + e);
        }
    }
}

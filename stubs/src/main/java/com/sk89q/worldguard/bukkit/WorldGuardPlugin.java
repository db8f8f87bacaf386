// WorldGuard stand-in.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;
import java.util.*;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    final Map<World, RegionManager> managers = new HashMap<>();

    public LocalPlayer wrapPlayer(Player player) { return new LocalPlayer(player.getUniqueId()); }
    /**
     * Never null here; WorldGuard gives null where regions are disabled.
     */
    public RegionManager getRegionManager(World world) { return managers.computeIfAbsent(world, w -> new RegionManager()); }
}

// WorldGuard stand-in.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.Vector;
import org.bukkit.Location;

public final class BukkitUtil {
    public static Vector toVector(Location at) { return new Vector(at.getBlockX(), at.getBlockY(), at.getBlockZ()); }
}

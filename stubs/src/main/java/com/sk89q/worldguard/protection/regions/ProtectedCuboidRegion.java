// WorldGuard stand-in.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;
import java.util.*;

public class ProtectedCuboidRegion {
    final Vector min, max;
    public final Set<UUID> members = new HashSet<>();

    /**
     * Corners must come ordered here; WorldGuard sorts them itself.
     */
    public ProtectedCuboidRegion(Vector min, Vector max) { this.min = min; this.max = max; }

    public boolean contains(Vector pt) {
        return min.x <= pt.x && pt.x <= max.x && min.y <= pt.y && pt.y <= max.y && min.z <= pt.z && pt.z <= max.z;
    }
}

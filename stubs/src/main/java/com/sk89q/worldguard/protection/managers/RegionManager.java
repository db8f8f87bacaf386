// WorldGuard stand-in: a world's regions.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import java.util.ArrayList;

public class RegionManager extends ArrayList<ProtectedCuboidRegion> {
    public ApplicableRegionSet getApplicableRegions(Vector pt) {
        ApplicableRegionSet covering = new ApplicableRegionSet();
        // Matches by contains alone; WorldGuard also applies the global region.
        forEach(region -> { if (region.contains(pt)) covering.add(region); });
        return covering;
    }
}

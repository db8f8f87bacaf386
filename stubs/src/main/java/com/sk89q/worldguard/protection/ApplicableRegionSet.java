// WorldGuard stand-in: the regions that cover a point.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import java.util.ArrayList;

public class ApplicableRegionSet extends ArrayList<ProtectedCuboidRegion> {
    /**
     * Only membership counts; WorldGuard also weighs flags and priority.
     */
    public boolean canBuild(LocalPlayer player) { return stream().allMatch(region -> region.members.contains(player.uniqueId)); }
}

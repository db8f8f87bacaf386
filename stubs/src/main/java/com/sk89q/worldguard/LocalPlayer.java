// WorldGuard stand-in.
package com.sk89q.worldguard;

import java.util.UUID;

public class LocalPlayer {
    public final UUID uniqueId;

    public LocalPlayer(UUID uniqueId) { this.uniqueId = uniqueId; }
}

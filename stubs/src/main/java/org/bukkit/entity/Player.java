// Bukkit stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Player {
    final String name;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public boolean op, online = true;
    public ItemStack itemInHand = new ItemStack(Material.AIR, 1);

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * Made from the name, so equal names give equal UUIDs on any Server.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public boolean isOp() { return op; }
    public boolean isOnline() { return online; }
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public ItemStack getItemInHand() { return itemInHand; }
    public void sendMessage(String message) { messages.add(message); }
}

// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
    RED, GREEN, GOLD;

    public String toString() { return "\u00A7" + "ca6".charAt(ordinal()); }
}

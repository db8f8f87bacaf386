// Bukkit stand-in.
package org.bukkit;

public enum Material {
    AIR, DIRT, GRASS, SOIL, CROPS, POTATO, CARROT, SEEDS, POTATO_ITEM, CARROT_ITEM, DROPPER, REDSTONE, WATCH, IRON_HOE, DIAMOND_PICKAXE
}

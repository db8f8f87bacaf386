/*
 * Sets up the planter plugin: onEnable reads debug, maxDist and maxPlanters from config, names the
 * dropper item, registers its shaped recipe, hooks WorldGuard when that plugin is present, loads
 * saved planters and then registers a CWPListener given this instance. dropperMap, from planter
 * block to owner UUID, is the shared state that DataStore loads and saves and that hasMaxPlanters
 * counts. ds and the config values are set only in onEnable, so onDisable needs it to have run.
 */
package plugin.arcwolf.clockworkplanter;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.*;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ClockworkPlanter extends JavaPlugin {
    public static final Logger LOGGER = Logger.getLogger("Minecraft");
    public Map<Block, UUID> dropperMap = new HashMap<>();
    public DataStore ds;
    public WorldGuardPlugin wgp;
    public boolean worldguard;
    public int debug, maxDist, maxPlanters;
    public String name = "Planter", loreName = "Clockwork Planter";
    public ItemStack planterItem = new ItemStack(Material.DROPPER, 1);

    public void onEnable() {
        saveDefaultConfig();
        debug = getConfig().getInt("debug");
        maxDist = getConfig().getInt("maxDist");
        maxPlanters = getConfig().getInt("maxPlanters");
        ItemMeta meta = planterItem.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(loreName));
        planterItem.setItemMeta(meta);
        // The dropper lies at matrix index 1, where onCraftItem looks for it.
        ShapedRecipe recipe = new ShapedRecipe(planterItem);
        recipe.shape(" D ", "RWR", " H ");
        recipe.setIngredient('D', Material.DROPPER);
        recipe.setIngredient('R', Material.REDSTONE);
        recipe.setIngredient('W', Material.WATCH);
        recipe.setIngredient('H', Material.IRON_HOE);
        getServer().addRecipe(recipe);
        // getPlugin gives null when WorldGuard is absent, and instanceof is false for null, so wgp
        // stays null and worldguard stays false.
        JavaPlugin worldGuardPlugin = getServer().getPluginManager().getPlugin("WorldGuard");
        if (worldGuardPlugin instanceof WorldGuardPlugin) {
            wgp = (WorldGuardPlugin) worldGuardPlugin;
            worldguard = true;
        }
        ds = new DataStore(this);
        ds.loadDatabase();
        getServer().getPluginManager().registerEvents(new CWPListener(this), this);
    }

    public void onDisable() {
        ds.saveDatabase();
    }

    public static Player getPlayer(UUID uuid) {
        return Bukkit.getServer().getPlayer(uuid);
    }

    public boolean hasPermission(Player player, String permission) {
        return player.hasPermission(permission);
    }

    public boolean hasMaxPlanters(Player player) {
        // Counts map entries owned by this player; with maxPlanters 1 and one planter owned, 1 >=
        // 1 gives true.
        return Collections.frequency(dropperMap.values(), player.getUniqueId()) >= maxPlanters;
    }
}

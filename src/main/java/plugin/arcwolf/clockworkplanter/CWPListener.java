/*
 * Turns specially named and lored droppers into planters and keeps plugin.dropperMap, which maps
 * each planter block to its owner's UUID, in step with placing, breaking and explosions. It checks
 * permissions, the owner and a per-player planter limit, and blocks crafting the planter item
 * unless the rules below are met. When a planter fires seeds, potatoes or carrots sideways, it
 * does not eject them. Instead it walks forward up to plugin.maxDist blocks, tills the first empty
 * block above dirt, grass or farmland, plants the crop there, and removes one item from the
 * dropper a tick later.
 */
package plugin.arcwolf.clockworkplanter;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Dropper;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Dispenser;

public class CWPListener implements Listener {
    /**
     * Shared plugin state, read and changed by every handler: dropperMap, ds, planterItem,
     * maxDist, debug and the WorldGuard hooks.
     */
    private ClockworkPlanter plugin;

    public CWPListener(ClockworkPlanter plugin) {
        this.plugin = plugin;
    }
    
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        //if the block is a dropper and left clicked it will print out who it belongs to
        Block clickedBlock = event.getClickedBlock();
        // A debug aid that only runs at debug level 2, and only for a left click on a dropper.
        if (clickedBlock != null && clickedBlock.getType().equals(Material.DROPPER) && event.getAction().equals(Action.LEFT_CLICK_BLOCK) && plugin.debug == 2) {
            Player player = event.getPlayer();
            if (plugin.hasPermission(player, "clockworkplanter.admin")) {
                player.sendMessage("is planter? " + (isPlanter(clickedBlock) ? "Yes, and owned by: " + plugin.dropperMap.get(clickedBlock) : "No"));
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityExplode(EntityExplodeEvent event) {

        if (event.isCancelled()) {
            return;
        }

        // Each planter caught in the blast is set to air and dropped from the map, so no planter
        // entry is left pointing at a destroyed block.
        for (Block expBlock : event.blockList()) {
            if (plugin.dropperMap.containsKey(expBlock)) {
                expBlock.setType(Material.AIR);
                plugin.dropperMap.remove(expBlock);
            }
        }

    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getItemInHand();
        if (item == null)
            return;
        if (!item.getType().equals(Material.DROPPER))
            return;

        ItemMeta itmMeta = item.getItemMeta();
        if (itmMeta == null) 
            return;
        
        if (!itmMeta.hasDisplayName() || !itmMeta.hasLore())
            return;
        
        String title = itmMeta.getDisplayName();
        if (title == null) 
            return;
        
        // All three must hold: the display name equals plugin.name, the lore contains loreName,
        // and the player has use permission. A dropper with the right name but without the lore
        // matches neither branch and is placed as an ordinary dropper.
        if (title.equals(plugin.name) && itmMeta.getLore().contains(plugin.loreName) && plugin.hasPermission(player, "clockworkplanter.use")) {
            // Players with the override permission skip the planter limit check.
            if (!plugin.hasPermission(player, "clockworkplanter.override")) {
                if (plugin.hasMaxPlanters(event.getPlayer())) {
                    player.sendMessage(ChatColor.RED + "You already have too many planters built.");
                    event.setCancelled(true);
                    return;
                }
            }
            event.getPlayer().sendMessage(ChatColor.GREEN + "You have placed Planter.");
            // The block is recorded against the placer's UUID, and the database is saved straight
            // away.
            plugin.dropperMap.put(event.getBlock(), player.getUniqueId());
            plugin.ds.saveDatabase();
        } else if (title.equals(plugin.name) && !plugin.hasPermission(player, "clockworkplanter.use")) {
            player.sendMessage(ChatColor.RED + "You do not have permission to use Planters");
            event.setCancelled(true);
            return;
        }

    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Player player = event.getPlayer();

        final boolean isPlanter = isPlanter(block);
        // The owner is resolved from the stored UUID to a name, because the ownership checks below
        // compare names, not UUIDs.
        final String owner = isPlanter ? plugin.getServer().getOfflinePlayer(plugin.dropperMap.get(block)).getName() : "";

        // The vanilla break is always cancelled, and the block is cleared by hand. Only a diamond
        // pickaxe gives the planter item back.
        if (isPlanter && event.getPlayer().getItemInHand().getType().equals(Material.DIAMOND_PICKAXE) && plugin.hasPermission(player, "clockworkplanter.use")) {
            event.setCancelled(true);
            if (!owner.equals(player.getName()) && !plugin.hasPermission(player, "clockworkplanter.admin")) {
                player.sendMessage(ChatColor.RED + "This planter is owned by " + ChatColor.GOLD + owner);
                return;
            }
            block.setType(Material.AIR);
            block.getWorld().dropItemNaturally(block.getLocation(), plugin.planterItem);
            plugin.dropperMap.remove(block);
            event.getPlayer().sendMessage(ChatColor.GOLD + "You have removed a Planter.");
            plugin.ds.saveDatabase();
        } else if (isPlanter && plugin.hasPermission(player, "clockworkplanter.use")) { //removes a planter but doesnt drop it for a normal player
            event.setCancelled(true);
            if (!owner.equals(player.getName()) && !plugin.hasPermission(player, "clockworkplanter.admin")) {
                player.sendMessage(ChatColor.RED + "This planter is owned by " + ChatColor.GOLD + owner);
                return;
            }
            block.setType(Material.AIR);
            plugin.dropperMap.remove(block);
            event.getPlayer().sendMessage(ChatColor.GOLD + "You have removed a Planter.");
        } else if (isPlanter && !plugin.hasPermission(player, "clockworkplanter.use")) {
            event.setCancelled(true);
        }

    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCraftItem(PrepareItemCraftEvent event) {
        // Only shaped recipes can produce the planter item, so shapeless crafts are ignored.
        if (!(event.getRecipe() instanceof ShapedRecipe)) {
            return;
        }
        Player p = (Player) event.getView().getPlayer();
        
        ShapedRecipe eventRecipe = (ShapedRecipe) event.getRecipe();
        // Slot index 1 of the crafting matrix must hold a dropper with no name and no lore. If
        // that slot holds an already named dropper, such as a planter, the result is cleared for
        // everyone. A valid raw dropper still needs use permission.
        if (eventRecipe.getResult().equals(plugin.planterItem) && isRawDropper(event.getInventory().getMatrix()[1])) {
            if (!plugin.hasPermission(p, "clockworkplanter.use")) {
                // Slot 0 of the crafting inventory is the result slot, and emptying it stops the
                // craft.
                event.getInventory().setItem(0, new ItemStack(Material.AIR, 0));

            }

        } else if (eventRecipe.getResult().equals(plugin.planterItem) && !isRawDropper(event.getInventory().getMatrix()[1])) {

            event.getInventory().setItem(0, new ItemStack(Material.AIR, 0));
        }

    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockDispense(BlockDispenseEvent event) {
        final Block dispenseBlock = event.getBlock();
        if (isPlanter(dispenseBlock)) {
            final Player player = ClockworkPlanter.getPlayer(plugin.dropperMap.get(dispenseBlock));

            // An offline owner cannot be checked against WorldGuard regions, so the whole dispense
            // is cancelled. Without WorldGuard, player may be null, but canPlantCrop is only
            // reached when WorldGuard is on.
            if (player == null || !player.isOnline()) {
                if (plugin.worldguard) {
                    if (plugin.debug == 3) {
                        ClockworkPlanter.LOGGER.info("I could not determine if " + plugin.dropperMap.get(dispenseBlock) + " could build in worldguard regions so I aborted");
                    }
                    event.setCancelled(true);
                    return;
                }
            }

            final Dropper dropper = (Dropper) dispenseBlock.getState();
            BlockFace facing = ((Dispenser) dropper.getData()).getFacing();
            Material dispItem = event.getItem().getType();

            // Planters facing up or down, and any other item, fall through and dispense as a
            // normal dropper.
            if ((facing != BlockFace.UP && facing != BlockFace.DOWN) && (dispItem.equals(Material.SEEDS) || dispItem.equals(Material.POTATO_ITEM) || dispItem.equals(Material.CARROT_ITEM))) {
                Block toTest = dispenseBlock.getRelative(facing);
                int dist;
                // The scan starts with the block right in front of the dropper. For example, with
                // maxDist 3 it tests blocks 1, 2 and 3 away.
                for (dist = 1; dist <= plugin.maxDist; dist++) {
                    
                    // A target must be in a loaded chunk, be air, and sit on dirt, grass or
                    // farmland.
                    if (toTest.getChunk().isLoaded() && toTest.getType().equals(Material.AIR) && isValidSoil(toTest.getRelative(BlockFace.DOWN))) {
                        // Both the crop block and the soil under it must be buildable for the
                        // owner. If a region refuses either one, the dispense stays cancelled and
                        // the scan moves on to the next block.
                        if (plugin.worldguard && (!canPlantCrop(player, toTest) || !canPlantCrop(player, toTest.getRelative(BlockFace.DOWN)))) {
                            if (plugin.debug == 3) {
                                ClockworkPlanter.LOGGER.info("Region at " + toTest.getLocation().getBlockX() + "," + toTest.getLocation().getBlockY() + "," + toTest.getLocation().getBlockZ() + ":" + toTest.getWorld() + " I couldnt plant Crops!");
                            }
                            event.setCancelled(true); 
                            toTest = toTest.getRelative(facing);
                            continue;
                        }

                        // Dirt and grass are turned into farmland so the crop can sit on them.
                        toTest.getRelative(BlockFace.DOWN).setType(Material.SOIL);
                        // the dispensed item is removed from the dropper one tick later
                        if (dispItem.equals(Material.SEEDS)) {
                            toTest.setType(Material.CROPS);
                            // Cancelling stops the item from being ejected, because it has been
                            // planted instead.
                            event.setCancelled(true);
                            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    updateInventory(dropper, Material.SEEDS);
                                }
                            }, 1);
                            break;
                        } else if (dispItem.equals(Material.POTATO_ITEM)) {
                            toTest.setType(Material.POTATO);
                            event.setCancelled(true);
                            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    updateInventory(dropper, Material.POTATO_ITEM);
                                }
                            }, 1);
                            break;
                        } else {
                            toTest.setType(Material.CARROT);
                            event.setCancelled(true);
                            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                public void run() {
                                    updateInventory(dropper, Material.CARROT_ITEM);
                                }
                            }, 1);
                            break;
                        }
                    }
                    toTest = toTest.getRelative(facing);
                }

                // This is only true when the loop ran out without planting. For example, with
                // maxDist 3 and no valid spot, dist ends at 4, so nothing is thrown out. With
                // maxDist 0 the loop never runs, dist is 1, and the dispense is always cancelled.
                if (dist > plugin.maxDist) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * A block counts as a planter only if it is still a dropper and is also in the map, so a stale
     * map entry for a changed block is ignored.
     */
    private boolean isPlanter(Block block) {
        if (block.getType().equals(Material.DROPPER)) {
            return plugin.dropperMap.containsKey(block);
        }
        return false;
    }

    /**
     * Returns true only when the item meta has neither lore nor a display name.
     */
    private boolean isRawDropper(ItemStack dropper) {
        if (!dropper.getItemMeta().hasLore() && !dropper.getItemMeta().hasDisplayName()) {
            return true;
        }

        return false;
    }

    /**
     * Operators always pass. Otherwise a per-world bypass permission, built from the lowercased
     * world name, skips the region check. For example, "World_Nether" gives
     * worldguard.region.bypass.world_nether. Failing that, WorldGuard decides from the regions at
     * that block whether the player may build.
     */
    private boolean canPlantCrop(Player player, Block toPlant) {
        if (player.isOp()) {
            return true;
        }

        if (plugin.worldguard) {
            if (!plugin.hasPermission(player, "worldguard.region.bypass." + toPlant.getWorld().getName().toLowerCase())) {
                Vector pt = BukkitUtil.toVector(toPlant.getLocation());
                LocalPlayer localPlayer = plugin.wgp.wrapPlayer(player);
                RegionManager regionManager = plugin.wgp.getRegionManager(toPlant.getWorld());
                ApplicableRegionSet set = regionManager.getApplicableRegions(pt);
                return set.canBuild(localPlayer);
            }
        }
        return true;
    }

    private boolean isValidSoil(Block block) {
        if (block.getType().equals(Material.DIRT) || block.getType().equals(Material.GRASS) || block.getType().equals(Material.SOIL)) {
            return true;
        }
        return false;
    }

    /**
     * Removes a single matching item, one crop's worth, to pay for the crop that was planted.
     */
    private void updateInventory(Dropper dropper, Material item) {
        dropper.getInventory().removeItem(new ItemStack(item, 1));
    }
}

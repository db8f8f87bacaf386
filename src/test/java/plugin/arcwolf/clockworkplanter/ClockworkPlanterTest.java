/*
 * Drives the plugin through the stub server by firing events, then checks blocks, inventories,
 * messages, drops and the planter map. Before each test a fresh folder gets a config with debug 2,
 * maxDist 3 and maxPlanters 1, dirt goes under x 1 to 3 at y 63, and an east-facing dropper at
 * (0,64,0) holding five seeds is placed by Alice after WorldGuard is registered. place, dispense
 * and at wrap the repeated event calls and block reads.
 */
package plugin.arcwolf.clockworkplanter;

import static java.util.Arrays.asList;
import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import java.io.File;
import java.nio.file.Files;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;

public class ClockworkPlanterTest {
    /**
     * nanoTime keeps each run's folder new, so no config.yml or planters.db from an earlier run is
     * read.
     */
    File folder = new File("target/tests/" + System.nanoTime());
    Server server = new Server();
    World world = server.getWorld("world");
    WorldGuardPlugin worldGuard = new WorldGuardPlugin();
    Player alice = server.addPlayer("Alice", "clockworkplanter.use");
    Block planter = world.getBlockAt(0, 64, 0);
    ClockworkPlanter plugin;

    @Before
    public void enableWithWorldGuardAndPlaceAPlanter() throws Exception {
        folder.mkdirs();
        // Written before loading, since saveDefaultConfig copies the bundled config only when this
        // file is missing.
        Files.write(new File(folder, "config.yml").toPath(), "debug: 2\nmaxDist: 3\nmaxPlanters: 1".getBytes());
        for (int x = 1; x < 4; x++) world.getBlockAt(x, 63, 0).setType(DIRT);
        planter.getState().facing = BlockFace.EAST;
        planter.getState().getInventory().setItem(0, new ItemStack(SEEDS, 5));
        server.addPlugin("WorldGuard", worldGuard);
        plugin = (ClockworkPlanter) server.loadPlugin(folder);
        place(planter);
    }

    boolean place(Block block) throws Exception {
        block.setType(DROPPER);
        alice.itemInHand = plugin.planterItem;
        return server.callEvent(new BlockPlaceEvent(block, alice)).isCancelled();
    }

    void dispense(Material item) throws Exception {
        server.callEvent(new BlockDispenseEvent(planter, new ItemStack(item, 1)));
    }

    Material at(int x, int y) {
        return world.getBlockAt(x, y, 0).getType();
    }

    @Test
    public void craftNeedsAPlainDropper() throws Exception {
        assertSame(plugin.planterItem, server.callEvent(new PrepareItemCraftEvent(server.recipes.get(0), alice, null, new ItemStack(DROPPER, 1))).getResult());
        // With the planter item itself at index 1 instead, the expected result is AIR.
        assertEquals(AIR, server.callEvent(new PrepareItemCraftEvent(server.recipes.get(0), alice, null, plugin.planterItem)).getResult().getType());
    }

    @Test
    public void placeUpToMaxPlanters() throws Exception {
        // Alice already owns the planter from setup and maxPlanters is 1, so this second place
        // must be cancelled and the map keeps one entry.
        assertTrue(place(world.getBlockAt(5, 64, 0)));
        assertEquals(asList(1, alice.getUniqueId()), asList(plugin.dropperMap.size(), plugin.dropperMap.get(planter)));
    }

    @Test
    public void plantPassesOverSpotsTheOwnerMayNotBuildOn() throws Exception {
        // A region with no members over (2,63) to (2,64) makes x 2 unbuildable for Alice.
        worldGuard.getRegionManager(world).add(new ProtectedCuboidRegion(new Vector(2, 63, 0), new Vector(2, 64, 0)));
        dispense(POTATO_ITEM);
        // Alice is offline for the carrot only; the assertion finds no carrot in any of the three
        // spots.
        alice.online = false;
        dispense(CARROT_ITEM);
        alice.online = true;
        dispense(SEEDS);
        server.tick();
        // Expected: potato at x 1, nothing at x 2, crops at x 3 with its dirt turned to SOIL, and
        // five seeds down to four.
        assertEquals(asList(POTATO, AIR, CROPS, SOIL, 4), asList(at(1, 64), at(2, 64), at(3, 64), at(3, 63), planter.getState().getInventory().getItem(0).getAmount()));
    }

    @Test
    public void breakIsRefusedToOthersEvenWhileTheOwnerIsOffline() throws Exception {
        alice.online = false;
        Player bob = server.addPlayer("Bob", "clockworkplanter.use");
        server.callEvent(new BlockBreakEvent(planter, bob));
        assertEquals(asList(ChatColor.RED + "This planter is owned by " + ChatColor.GOLD + "Alice"), bob.messages);
        alice.itemInHand = new ItemStack(DIAMOND_PICKAXE, 1);
        server.callEvent(new BlockBreakEvent(planter, alice));
        // The owner's break empties the block, drops the very planterItem instance and removes the
        // map entry.
        assertEquals(asList(AIR, plugin.planterItem, null), asList(planter.getType(), world.drops.get(0), plugin.dropperMap.get(planter)));
    }

    @Test
    public void explosion() throws Exception {
        server.callEvent(new EntityExplodeEvent(asList(planter)));
        assertEquals(asList(AIR, null), asList(planter.getType(), plugin.dropperMap.get(planter)));
    }

    @Test
    public void restartAndAskTheOwnerAtDebugTwo() throws Exception {
        plugin.onDisable();
        // A fresh Server becomes Bukkit's server and has no Alice; her UUID still matches because
        // Player.getUniqueId derives it from her name.
        server = new Server();
        Player admin = server.addPlayer("Admin", "clockworkplanter.admin");
        server.loadPlugin(folder);
        planter = server.getWorld("world").getBlockAt(0, 64, 0);
        planter.setType(DROPPER);
        server.callEvent(new PlayerInteractEvent(admin, Action.LEFT_CLICK_BLOCK, planter));
        assertEquals(asList("is planter? Yes, and owned by: " + alice.getUniqueId()), admin.messages);
    }
}

// Plays the server's part: one player and one planter.
import static org.bukkit.Material.*;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class Example {
    public static void main(String[] args) throws Exception {
        // Built first: its constructor makes it what Bukkit.getServer returns, which the plugin's
        // getServer and getPlayer go through.
        var server = new Server();
        var world = server.getWorld("world");
        // The planter at (0,64,0) will face east, so the spot in front of it is (1,64,0) and this
        // dirt lies just beneath that spot.
        var soil = world.getBlockAt(1, 63, 0);
        soil.setType(DIRT);
        var alice = server.addPlayer("Alice", "clockworkplanter.use");
        server.loadPlugin(new File("target/example"));
        // The matrix is null then a plain dropper, which puts the dropper at index 1; whatever
        // result the plugin leaves becomes Alice's held item.
        alice.itemInHand = server.callEvent(new PrepareItemCraftEvent(server.recipes.get(0), alice, null, new ItemStack(DROPPER, 1))).getResult();
        var planter = world.getBlockAt(0, 64, 0);
        planter.setType(DROPPER);
        planter.getState().facing = BlockFace.EAST;
        server.callEvent(new BlockPlaceEvent(planter, alice));
        var seeds = planter.getState().getInventory();
        seeds.setItem(0, new ItemStack(SEEDS, 3));
        server.callEvent(new BlockDispenseEvent(planter, new ItemStack(SEEDS, 1)));
        // Advances the server clock one tick so tasks due by then run before the result is
        // printed.
        server.tick();
        System.out.println(soil.getRelative(BlockFace.UP).getType() + " grew on " + soil.getType() + "; seeds left: " + seeds.getItem(0).getAmount());
        alice.itemInHand = new ItemStack(DIAMOND_PICKAXE, 1);
        server.callEvent(new BlockBreakEvent(planter, alice));
        System.out.println(alice.messages + "; dropped: " + world.drops.get(0).getItemMeta().getDisplayName());
    }
}

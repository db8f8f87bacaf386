// Bukkit stand-in: the server, as its own plug-in manager and scheduler.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    final Map<String, World> worlds = new HashMap<>();
    final Map<UUID, Player> players = new HashMap<>();
    final Map<String, JavaPlugin> plugins = new HashMap<>();
    final List<Listener> listeners = new ArrayList<>();
    final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    long now;
    public final List<ShapedRecipe> recipes = new ArrayList<>();

    public Server() { Bukkit.server = this; }
    public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
    /**
     * Null for an unknown id; Bukkit always returns an OfflinePlayer.
     */
    public Player getOfflinePlayer(UUID id) { return players.get(id); }
    public void addRecipe(ShapedRecipe recipe) { recipes.add(recipe); }
    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    public void addPlugin(String name, JavaPlugin plugin) { plugins.put(name, plugin); }
    public JavaPlugin getPlugin(String name) { return plugins.get(name); }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public Player getPlayer(UUID id) { return players.containsKey(id) && players.get(id).isOnline() ? players.get(id) : null; }

    public Player addPlayer(String name, String... permissions) {
        Player player = new Player(name);
        player.permissions.addAll(Arrays.asList(permissions));
        players.put(player.getUniqueId(), player);
        return player;
    }

    /**
     * Also calls onEnable, which Bukkit's loadPlugin leaves to enablePlugin.
     */
    public JavaPlugin loadPlugin(File dataFolder) throws Exception {
        FileConfiguration description = new FileConfiguration(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = dataFolder;
        plugin.onEnable();
        return plugin;
    }

    /**
     * Calls matching handlers in registration order, ignoring priority and ignoreCancelled.
     */
    public <T extends Event> T callEvent(T event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return event;
    }

    /**
     * The id is the queue size, so ids can repeat.
     */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.put(task, now + delay);
        return tasks.size();
    }

    public void tick() {
        now++;
        new LinkedHashMap<>(tasks).forEach((task, due) -> { if (due <= now && tasks.remove(task) != null) task.run(); });
    }
}

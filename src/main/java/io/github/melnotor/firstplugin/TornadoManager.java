/*
 * Keeps the list of active tornadoes and drives them all from one repeating scheduler task,
 * started in the constructor. On each tick the task ticks every tornado, removes those that report
 * dead, then may spawn a random one. Random spawning rereads the config on every tick, so changes
 * to those keys take effect without a restart. runTaskTimer runs the loop on the main server
 * thread, alongside the other list operations here.
 */
package io.github.melnotor.firstplugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitTask;

public class TornadoManager {
    private final TornadoPlugin plugin;
    private final List<Tornado> activeTornadoes = new ArrayList<>();
    private BukkitTask task;
    private final Random random = new Random();

    public TornadoManager(TornadoPlugin plugin) {
        this.plugin = plugin;
        startTask();
    }

    private void startTask() {
        // The task starts with no delay and repeats every tick.
        task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            Iterator<Tornado> iterator = activeTornadoes.iterator();
            while (iterator.hasNext()) {
                Tornado tornado = iterator.next();
                tornado.tick();
                if (tornado.isDead()) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iterator.remove();
                }
            }
            handleRandomSpawning();
        }, 0L, 1L);
    }

    private void handleRandomSpawning() {
        if (!plugin.getConfig().getBoolean("tornado.spawning.enabled", false)) return;
        
        double chance = plugin.getConfig().getDouble("tornado.spawning.chance", 0.0001);
        // The chance is rolled per tick. The default 0.0001 averages one attempt per 10000 ticks,
        // about 8 minutes at 20 ticks per second.
        if (random.nextDouble() < chance) {
            int maxTornadoes = plugin.getConfig().getInt("tornado.max-active-tornadoes", 3);
            // The cap is enforced only here. spawnTornado itself does not check it.
            if (activeTornadoes.size() >= maxTornadoes) return;

            List<String> worlds = plugin.getConfig().getStringList("tornado.spawning.worlds");
            if (worlds.isEmpty()) return;

            String worldName = worlds.get(random.nextInt(worlds.size()));
            World world = Bukkit.getWorld(worldName);
            if (world != null) {
                // Find a random location
                int x = random.nextInt(10000) - 5000;
                int z = random.nextInt(10000) - 5000;
                int y = world.getHighestBlockYAt(x, z);
                
                int minY = plugin.getConfig().getInt("tornado.spawning.min-y", 60);
                int maxY = plugin.getConfig().getInt("tornado.spawning.max-y", 100);
                
                // If the surface lies outside the Y range, the attempt is dropped with no retry.
                if (y >= minY && y <= maxY) {
                    spawnTornado(new Location(world, x, y, z));
                    plugin.getLogger().info("Spawned random tornado at " + x + ", " + y + ", " + z + " in " + worldName);
                }
            }
        }
    }

    public void spawnTornado(Location location) {
        Tornado tornado = new Tornado(plugin, location);
        activeTornadoes.add(tornado);
    }

    public void removeAllTornadoes() {
        for (Tornado tornado : activeTornadoes) {
            tornado.remove();
        }
        activeTornadoes.clear();
    }

    public int getActiveTornadoCount() {
        return activeTornadoes.size();
    }
}

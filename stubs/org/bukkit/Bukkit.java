// Bukkit API stand-in.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final Map<String, World> worlds = new HashMap<>();
    private static BukkitScheduler scheduler;

    public static BukkitScheduler getScheduler() { return scheduler; }
    public static World getWorld(String name) { return worlds.get(name); }

    // a new server: a new scheduler and one new world of this name
    public static World start(String world) {
        scheduler = new BukkitScheduler();
        worlds.clear();
        return worlds.computeIfAbsent(world, name -> new World());
    }
}

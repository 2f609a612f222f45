// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new BukkitTask(task, tick + delay, period));
        return tasks.get(tasks.size() - 1);
    }

    /**
     * Runs only when called; tasks cannot be cancelled, unlike Bukkit's.
     */
    public void tick() {
        tick++;
        for (BukkitTask t : tasks) {
            if (tick >= t.firstTick() && (tick - t.firstTick()) % t.period() == 0) t.task().run();
        }
    }
}

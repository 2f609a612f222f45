// Bukkit API stand-in: a flat world of BEDROCK at y 0, STONE to 60, DIRT to 63, GRASS_BLOCK at 64, AIR above.
package org.bukkit;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/**
 * A class here, though Bukkit's World is an interface.
 */
public class World {
    public final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);
    public int broken, drops;
    private final Map<List<Integer>, Material> changed = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Material getType(int x, int y, int z) {
        Material natural = y < 0 || y > 64 ? Material.AIR : y == 0 ? Material.BEDROCK
                : y <= 60 ? Material.STONE : y < 64 ? Material.DIRT : Material.GRASS_BLOCK;
        return changed.getOrDefault(List.of(x, y, z), natural);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR && getType(x, y, z) != Material.AIR) broken++;
        changed.put(List.of(x, y, z), type);
    }

    public Block getBlockAt(Location at) {
        return new Block(this, (int) Math.floor(at.getX()), (int) Math.floor(at.getY()), (int) Math.floor(at.getZ()));
    }

    public int getHighestBlockYAt(Location at) {
        Block column = getBlockAt(at);
        return getHighestBlockYAt(column.x(), column.z());
    }

    public int getHighestBlockYAt(int x, int z) {
        int y = 255;
        while (y > 0 && getType(x, y, z) == Material.AIR) y--;
        return y;
    }

    public void spawnParticle(Particle type, Location at, int count, double dx, double dy, double dz, double speed) {
        // Only tallies the count per type, ignoring position, offsets and speed; Bukkit shows
        // particles to nearby players.
        particles.merge(type, count, Integer::sum);
    }

    public List<Entity> getEntities() { return entities; }
}

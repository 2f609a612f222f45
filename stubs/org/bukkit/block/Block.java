// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
    public Material getType() { return world.getType(x, y, z); }
    public void setType(Material type) { world.setType(x, y, z, type); }

    /**
     * Counts a drop even for air, unlike Bukkit.
     */
    public void breakNaturally() {
        world.drops++;
        setType(Material.AIR);
    }
}

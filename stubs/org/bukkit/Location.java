// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.util.Vector;

/**
 * Keeps no yaw or pitch, unlike Bukkit.
 */
public class Location {
    private final World world;
    private final Vector v;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        v = new Vector(x, y, z);
    }

    public World getWorld() { return world; }
    public double getX() { return v.getX(); }
    public double getY() { return v.getY(); }
    public double getZ() { return v.getZ(); }
    public void setY(double y) { v.setY(y); }

    public Location add(Vector o) {
        v.add(o);
        return this;
    }

    public Location add(double x, double y, double z) { return add(new Vector(x, y, z)); }
    /**
     * No world check; Bukkit throws for different worlds.
     */
    public double distance(Location o) { return toVector().subtract(o.v).length(); }
    public Vector toVector() { return v.clone(); }

    @Override
    public Location clone() { return new Location(world, getX(), getY(), getZ()); }
}

// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity {
    private final Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(Location location) { this.location = location.clone(); }
    public Location getLocation() { return location.clone(); }
    public Vector getVelocity() { return velocity.clone(); }
    /**
     * Velocity never moves this entity, unlike a server.
     */
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
}

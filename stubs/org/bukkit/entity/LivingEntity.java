// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private double health = 20;

    public LivingEntity(Location location) { super(location); }
    /**
     * No armor, invulnerability or death, unlike Bukkit.
     */
    public void damage(double amount) { health -= amount; }
    public double getHealth() { return health; }
}

// Bukkit API stand-in.
package org.bukkit.util;

/**
 * No equals or hashCode, unlike Bukkit's Vector.
 */
public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public void setZ(double z) { this.z = z; }

    public Vector add(Vector o) {
        x += o.x;
        y += o.y;
        z += o.z;
        return this;
    }

    public Vector subtract(Vector o) { return add(o.clone().multiply(-1)); }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vector normalize() { return multiply(1 / length()); }

    @Override
    public Vector clone() { return new Vector(x, y, z); }

    @Override
    public String toString() { return String.format("%.2f, %.2f, %.2f", x, y, z); }
}

// Stand-in for Bukkit's Location.
package org.bukkit;

public record Location(World world, double x, double y, double z, float yaw, float pitch) {
    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public World getWorld() { return world; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYaw() { return yaw; }

    public float getPitch() { return pitch; }

    /**
     * Ignores the worlds, where Bukkit throws when they differ.
     */
    public double distance(Location other) { return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2)); }
}

// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import java.util.List;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    /**
     * Replaces any earlier server, where Bukkit throws on a second call.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static List<World> getWorlds() { return server.getWorlds(); }

    public static String getBukkitVersion() { return server.getBukkitVersion(); }
}

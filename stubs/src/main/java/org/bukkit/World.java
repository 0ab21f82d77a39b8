// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public List<Player> getPlayers() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

    /** Entities inside the box reaching x, y and z blocks each way from the location. */
    public Collection<Entity> getNearbyEntities(Location at, double x, double y, double z) {
        return entities.stream().filter(entity -> Math.abs(entity.getLocation().x() - at.x()) <= x
            && Math.abs(entity.getLocation().y() - at.y()) <= y && Math.abs(entity.getLocation().z() - at.z()) <= z).toList();
    }

    public void addEntity(Entity entity) { entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }
}

// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.*;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    /** Counted across every server in the process, so no id is given twice. */
    private static final AtomicInteger lastId = new AtomicInteger();

    private final int entityId = lastId.incrementAndGet();
    private final EntityType type;
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();
    private Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public int getEntityId() { return entityId; }

    public EntityType getType() { return type; }

    public Location getLocation() { return location; }

    public World getWorld() { return location.world(); }

    public PersistentDataContainer getPersistentDataContainer() { return persistentDataContainer; }

    /**
     * Moves at once with no teleport event, where Bukkit fires one and returns whether the move
     * happened.
     */
    public void teleport(Location location) { this.location = location; }

    public void setRotation(float yaw, float pitch) { teleport(new Location(location.world(), location.x(), location.y(), location.z(), yaw, pitch)); }
}

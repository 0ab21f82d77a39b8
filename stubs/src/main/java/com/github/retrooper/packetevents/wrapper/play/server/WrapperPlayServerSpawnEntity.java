// Stand-in for PacketEvents' WrapperPlayServerSpawnEntity.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerSpawnEntity extends PacketWrapper<WrapperPlayServerSpawnEntity> {
    private int entityId;
    private EntityType entityType;

    /**
     * Unlike PacketEvents, which reads the packet's fields from the event, this constructor leaves
     * entityId 0 and entityType null.
     */
    public WrapperPlayServerSpawnEntity(PacketSendEvent event) { super(event); }

    public WrapperPlayServerSpawnEntity(int entityId, EntityType entityType) {
        super(PacketType.Play.Server.SPAWN_ENTITY);
        this.entityId = entityId;
        this.entityType = entityType;
    }

    public int getEntityId() { return entityId; }

    public EntityType getEntityType() { return entityType; }

    public void setEntityType(EntityType entityType) { this.entityType = entityType; }
}

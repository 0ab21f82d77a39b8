// Stand-in for PacketEvents' EntityTypes.
package com.github.retrooper.packetevents.protocol.entity.type;

public final class EntityTypes {
    public static final EntityType ITEM_DISPLAY = new EntityType("item_display");
    public static final EntityType TRIDENT = new EntityType("trident");
}

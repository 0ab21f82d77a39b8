// Stand-in for PacketEvents' ItemTypes.
package com.github.retrooper.packetevents.protocol.item.type;

public final class ItemTypes {
    public static final ItemType PAPER = new ItemType("paper");
    public static final ItemType TRIDENT = new ItemType("trident");
}

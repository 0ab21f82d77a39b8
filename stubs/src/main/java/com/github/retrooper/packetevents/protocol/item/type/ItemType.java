// Stand-in for PacketEvents' ItemType.
package com.github.retrooper.packetevents.protocol.item.type;

public record ItemType(String name) {
    @Override
    public String toString() { return name; }
}

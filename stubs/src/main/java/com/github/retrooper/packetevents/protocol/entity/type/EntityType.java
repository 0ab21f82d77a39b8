// Stand-in for PacketEvents' EntityType.
package com.github.retrooper.packetevents.protocol.entity.type;

public record EntityType(String name) {
    @Override
    public String toString() { return name; }
}

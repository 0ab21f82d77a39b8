// Stand-in for PacketEvents' ComponentType.
package com.github.retrooper.packetevents.protocol.component;

public record ComponentType<T>(String name) {
    @Override
    public String toString() { return name; }
}

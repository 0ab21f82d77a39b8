// Stand-in for PacketEvents' EntityDataType.
package com.github.retrooper.packetevents.protocol.entity.data;

public record EntityDataType<T>(String name) {
}

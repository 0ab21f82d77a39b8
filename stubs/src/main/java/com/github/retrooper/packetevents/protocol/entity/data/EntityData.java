// Stand-in for PacketEvents' EntityData.
package com.github.retrooper.packetevents.protocol.entity.data;

public record EntityData(int index, EntityDataType<?> type, Object value) {
    public int getIndex() { return index; }

    public String toString() { return index + ":" + value; }
}

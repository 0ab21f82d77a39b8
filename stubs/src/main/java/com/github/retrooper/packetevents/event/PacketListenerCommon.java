// Stand-in for PacketEvents' PacketListenerCommon.
package com.github.retrooper.packetevents.event;

public record PacketListenerCommon(PacketListener listener, PacketListenerPriority priority) {
}

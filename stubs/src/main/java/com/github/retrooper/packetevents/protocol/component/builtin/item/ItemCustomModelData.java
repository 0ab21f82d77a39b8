// Stand-in for PacketEvents' ItemCustomModelData.
package com.github.retrooper.packetevents.protocol.component.builtin.item;

import java.util.List;

public record ItemCustomModelData(List<Float> floats) {
    /** An old single id becomes the one float of the list. */
    public ItemCustomModelData(int legacyId) { this(List.of((float) legacyId)); }

    public String toString() { return "floats" + floats; }
}

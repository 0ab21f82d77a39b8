// Stand-in for PacketEvents' ItemModel.
package com.github.retrooper.packetevents.protocol.component.builtin.item;

import com.github.retrooper.packetevents.resources.ResourceLocation;

public record ItemModel(ResourceLocation modelKey) {
    public String toString() { return modelKey.toString(); }
}

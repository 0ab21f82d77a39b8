// Stand-in for PacketEvents' Sound.
package com.github.retrooper.packetevents.protocol.sound;

import com.github.retrooper.packetevents.resources.ResourceLocation;

public record Sound(ResourceLocation soundId) {
    @Override
    public String toString() { return soundId.toString(); }
}

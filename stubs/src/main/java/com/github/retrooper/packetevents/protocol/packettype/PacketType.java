// Stand-in for PacketEvents' PacketType.
package com.github.retrooper.packetevents.protocol.packettype;

public final class PacketType {
    public static final class Play {
        public enum Server { SPAWN_ENTITY, ENTITY_METADATA, ENTITY_SOUND_EFFECT, SOUND_EFFECT }
    }
}

// Stand-in for PacketEvents' ClientVersion.
package com.github.retrooper.packetevents.protocol.player;

public enum ClientVersion {
    V_1_20_4, V_1_21_4;

    public boolean isNewerThanOrEquals(ClientVersion other) { return compareTo(other) >= 0; }
}

// Stand-in for PacketEvents' User.
package com.github.retrooper.packetevents.protocol.player;

public record User(String name, ClientVersion clientVersion) {
    public String getName() { return name; }

    public ClientVersion getClientVersion() { return clientVersion; }
}

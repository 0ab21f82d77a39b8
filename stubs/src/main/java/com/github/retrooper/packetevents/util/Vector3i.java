// Stand-in for PacketEvents' Vector3i, written "x y z".
package com.github.retrooper.packetevents.util;

public record Vector3i(int x, int y, int z) {
    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    @Override
    public String toString() { return x + " " + y + " " + z; }
}

// Stand-in for PacketEvents' Vector3f, written "x y z".
package com.github.retrooper.packetevents.util;

public record Vector3f(float x, float y, float z) {
    @Override
    public String toString() { return x + " " + y + " " + z; }
}

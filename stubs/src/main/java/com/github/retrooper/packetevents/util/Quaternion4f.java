// Stand-in for PacketEvents' Quaternion4f, written "x y z w".
package com.github.retrooper.packetevents.util;

public record Quaternion4f(float x, float y, float z, float w) {
    public float getX() { return x; }

    public float getY() { return y; }

    public float getZ() { return z; }

    public float getW() { return w; }

    @Override
    public String toString() { return x + " " + y + " " + z + " " + w; }
}

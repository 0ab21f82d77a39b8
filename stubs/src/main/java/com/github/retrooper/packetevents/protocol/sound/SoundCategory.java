// Stand-in for PacketEvents' SoundCategory.
package com.github.retrooper.packetevents.protocol.sound;

public enum SoundCategory { MASTER, NEUTRAL, PLAYER, AMBIENT }

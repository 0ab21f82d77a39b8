// Stand-in for PacketEvents' WrapperPlayServerSoundEffect.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.sound.*;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

/**
 * Has no setters, unlike PacketEvents' wrapper, which can also change the sound, category,
 * position, volume, pitch and seed.
 */
public class WrapperPlayServerSoundEffect extends PacketWrapper<WrapperPlayServerSoundEffect> {
    private Sound sound;
    private SoundCategory soundCategory;
    private Vector3i effectPosition;
    private float volume, pitch;
    private long seed;

    public WrapperPlayServerSoundEffect(PacketSendEvent event) { super(event); }

    public WrapperPlayServerSoundEffect(Sound sound, SoundCategory soundCategory, Vector3i effectPosition, float volume, float pitch, long seed) {
        super(PacketType.Play.Server.SOUND_EFFECT);
        this.sound = sound;
        this.soundCategory = soundCategory;
        this.effectPosition = effectPosition;
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    public Sound getSound() { return sound; }

    public SoundCategory getSoundCategory() { return soundCategory; }

    public Vector3i getEffectPosition() { return effectPosition; }

    public float getVolume() { return volume; }

    public float getPitch() { return pitch; }

    public long getSeed() { return seed; }
}

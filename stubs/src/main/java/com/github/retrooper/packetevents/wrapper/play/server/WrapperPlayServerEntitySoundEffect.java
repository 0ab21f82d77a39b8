// Stand-in for PacketEvents' WrapperPlayServerEntitySoundEffect.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.sound.*;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

/**
 * Only the sound can be set here; PacketEvents' wrapper also has setters for the category, entity
 * id, volume and pitch.
 */
public class WrapperPlayServerEntitySoundEffect extends PacketWrapper<WrapperPlayServerEntitySoundEffect> {
    private Sound sound;
    private SoundCategory soundCategory;
    private int entityId;
    private float volume, pitch;

    public WrapperPlayServerEntitySoundEffect(PacketSendEvent event) { super(event); }

    public WrapperPlayServerEntitySoundEffect(Sound sound, SoundCategory soundCategory, int entityId, float volume, float pitch) {
        super(PacketType.Play.Server.ENTITY_SOUND_EFFECT);
        this.sound = sound;
        this.soundCategory = soundCategory;
        this.entityId = entityId;
        this.volume = volume;
        this.pitch = pitch;
    }

    public Sound getSound() { return sound; }

    public void setSound(Sound sound) { this.sound = sound; }

    public SoundCategory getSoundCategory() { return soundCategory; }

    public int getEntityId() { return entityId; }

    public float getVolume() { return volume; }

    public float getPitch() { return pitch; }
}

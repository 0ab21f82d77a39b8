// Stand-in for PacketEvents' PacketWrapper.
package com.github.retrooper.packetevents.wrapper;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import java.lang.reflect.Field;

public abstract class PacketWrapper<T extends PacketWrapper<T>> {
    private final PacketType.Play.Server packetType;

    protected PacketWrapper(PacketType.Play.Server packetType) { this.packetType = packetType; }

    /** Starts from the event's packet as last edited, and becomes it. */
    protected PacketWrapper(PacketSendEvent event) {
        // This stub copies each field by reflection from the last wrapper, where the library reads
        // packet bytes; the copy needs that wrapper to be of this same class.
        PacketWrapper<?> last = event.getLastUsedWrapper();
        packetType = last.packetType;
        try {
            for (Field field : getClass().getDeclaredFields()) {
                field.setAccessible(true);
                field.set(this, field.get(last));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        event.setLastUsedWrapper(this);
    }

    public PacketType.Play.Server getPacketType() { return packetType; }

    /** The packet type and every field, as "name=value". */
    public String toString() {
        StringBuilder line = new StringBuilder(packetType.name().toLowerCase());
        try {
            for (Field field : getClass().getDeclaredFields()) {
                field.setAccessible(true);
                line.append(' ').append(field.getName()).append('=').append(field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return line.toString();
    }
}

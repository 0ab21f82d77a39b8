// Stand-in for PacketEvents' PacketSendEvent.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import org.bukkit.entity.Player;

public class PacketSendEvent {
    private final User user;
    private final Player player;
    private PacketWrapper<?> lastUsedWrapper;
    private boolean cancelled;

    public PacketSendEvent(User user, Player player, PacketWrapper<?> packet) {
        this.user = user;
        this.player = player;
        // Starts as the sent packet; in PacketEvents the last used wrapper stays null until one is
        // built from the event.
        lastUsedWrapper = packet;
    }

    public PacketType.Play.Server getPacketType() { return lastUsedWrapper.getPacketType(); }

    public User getUser() { return user; }

    public Player getPlayer() { return player; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    /** The packet as last edited: the wrapper last built from this event, else the packet sent. */
    public PacketWrapper<?> getLastUsedWrapper() { return lastUsedWrapper; }

    public void setLastUsedWrapper(PacketWrapper<?> wrapper) { lastUsedWrapper = wrapper; }
}

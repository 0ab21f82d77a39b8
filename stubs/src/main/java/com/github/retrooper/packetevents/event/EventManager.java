// Stand-in for PacketEvents' EventManager.
package com.github.retrooper.packetevents.event;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<PacketListenerCommon> listeners = new ArrayList<>();

    public PacketListenerCommon registerListener(PacketListener listener, PacketListenerPriority priority) {
        PacketListenerCommon common = new PacketListenerCommon(listener, priority);
        listeners.add(common);
        return common;
    }

    public void unregisterListener(PacketListenerCommon listener) { listeners.remove(listener); }

    /**
     * Ignores priority, unlike PacketEvents, which calls listeners in priority order.
     */
    public void callEvent(PacketSendEvent event) { List.copyOf(listeners).forEach(common -> common.listener().onPacketSend(event)); }
}

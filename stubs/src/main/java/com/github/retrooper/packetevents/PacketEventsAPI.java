// Stand-in for PacketEvents' PacketEventsAPI.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.event.EventManager;
import com.github.retrooper.packetevents.manager.player.PlayerManager;
import java.io.PrintStream;

public class PacketEventsAPI {
    private final EventManager eventManager = new EventManager();
    private final PlayerManager playerManager;

    /** Clients print what they receive to out. */
    public PacketEventsAPI(PrintStream out) { playerManager = new PlayerManager(eventManager, out); }

    public EventManager getEventManager() { return eventManager; }

    public PlayerManager getPlayerManager() { return playerManager; }

    /** Nothing is left to start: the stand-in server set this API up before any plug-in loaded. */
    public void init() {
    }
}

// Stand-in for PacketEvents' PlayerManager.
package com.github.retrooper.packetevents.manager.player;

import com.github.retrooper.packetevents.event.*;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import java.io.PrintStream;
import java.util.*;
import org.bukkit.entity.Player;

public class PlayerManager {
    private final Map<Object, User> users = new HashMap<>();
    private final EventManager eventManager;
    private final PrintStream out;

    public PlayerManager(EventManager eventManager, PrintStream out) {
        this.eventManager = eventManager;
        this.out = out;
    }

    /** Called by the server when a player joins. */
    public void addUser(Object player, User user) { users.put(player, user); }

    /** Every packet to a player, the server's or a plug-in's, passes the listeners; the client prints what it gets. */
    public void sendPacket(Object player, PacketWrapper<?> wrapper) {
        PacketSendEvent event = new PacketSendEvent(users.get(player), (Player) player, wrapper);
        eventManager.callEvent(event);
        if (!event.isCancelled()) out.println(event.getUser().getName() + " <- " + event.getLastUsedWrapper());
    }
}

// Stand-in for Paper's LifecycleEventManager.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.plugin.lifecycle.event.handler.LifecycleEventHandler;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;
import java.util.*;

public class LifecycleEventManager<O> {
    private final Map<LifecycleEventType<?>, List<LifecycleEventHandler<?>>> handlers = new HashMap<>();

    public <E> void registerEventHandler(LifecycleEventType<E> eventType, LifecycleEventHandler<? super E> handler) {
        handlers.computeIfAbsent(eventType, type -> new ArrayList<>()).add(handler);
    }

    /**
     * callEvent does the server's part of firing an event, and runs the handlers in the order they
     * were registered.
     */
    @SuppressWarnings("unchecked")
    public <E> void callEvent(LifecycleEventType<E> eventType, E event) {
        handlers.getOrDefault(eventType, List.of()).forEach(handler -> ((LifecycleEventHandler<E>) handler).run(event));
    }
}

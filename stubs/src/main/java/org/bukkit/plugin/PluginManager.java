// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found and the plugin is ignored, where Bukkit also finds
        // non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(method, listener));
        }
    }

    /** Hands the event to each @EventHandler method that takes its type. */
    public void callEvent(Event event) {
        handlers.forEach(handler -> {
            if (!handler.getKey().getParameterTypes()[0].isInstance(event)) return;
            try {
                handler.getKey().invoke(handler.getValue(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

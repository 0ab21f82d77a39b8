// Stand-in for Bukkit's NamespacedKey.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    /**
     * The key is kept as given and unchecked, where Bukkit lowercases and validates it.
     */
    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }

    /** "key" alone takes the minecraft namespace. */
    public static NamespacedKey fromString(String string) {
        String[] parts = string.split(":", 2);
        return parts.length == 1 ? new NamespacedKey("minecraft", string) : new NamespacedKey(parts[0], parts[1]);
    }

    public String toString() { return namespace + ":" + key; }
}

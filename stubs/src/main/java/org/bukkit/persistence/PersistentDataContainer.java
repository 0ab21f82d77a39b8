// Stand-in for Bukkit's PersistentDataContainer.
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, type.getComplexType().cast(value)); }

    /** Null when the key is not set; a value stored with another type throws. */
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().cast(values.get(key)); }

    public boolean has(NamespacedKey key) { return values.containsKey(key); }
}

// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    protected final Map<String, Object> values;
    /** Consulted for a path that is not set here. */
    protected final Map<String, Object> defaults = new HashMap<>();

    public ConfigurationSection(Map<String, Object> values) { this.values = values; }

    /** The keys in file order; deep keys are not kept apart here. */
    public Set<String> getKeys(boolean deep) {
        if (deep) throw new UnsupportedOperationException("deep keys");
        return new LinkedHashSet<>(values.keySet());
    }

    public Object get(String path) {
        Object value = values;
        for (String part : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(part) : null;
        return value == null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = values;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            // A scalar already at a middle part of the path makes this cast throw, where Bukkit
            // replaces it with a new section.
            section = (Map<String, Object>) section.computeIfAbsent(parts[i], key -> new LinkedHashMap<String, Object>());
        }
        // A null value is stored as null, where Bukkit removes the key.
        section.put(parts[parts.length - 1], value);
    }

    /** Set here, not only in the defaults. */
    public boolean isSet(String path) { return new ConfigurationSection(values).get(path) != null; }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }
}

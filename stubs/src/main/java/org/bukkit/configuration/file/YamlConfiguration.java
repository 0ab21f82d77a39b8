// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /** A missing or broken file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.isFile() && new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> root) config.values.putAll(strings(root));
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static Map<String, Object> strings(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map<?, ?> inner ? strings(inner) : value));
        return result;
    }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    public YamlConfigurationOptions options() { return options; }

    public void save(File file) throws IOException {
        if (options.copyDefaults) defaults.forEach((path, value) -> { if (!isSet(path)) set(path, value); });
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        // Parent folders are not created, unlike Bukkit's save, so a missing data folder makes the
        // write throw.
        Files.writeString(file.toPath(), header + new Yaml(dumper).dump(values));
    }
}

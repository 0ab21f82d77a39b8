// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration() { super(new LinkedHashMap<>()); }
}

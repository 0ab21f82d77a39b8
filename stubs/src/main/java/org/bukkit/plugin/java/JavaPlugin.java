// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private final LifecycleEventManager<Plugin> lifecycleManager = new LifecycleEventManager<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the server right after it made the main class. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public final boolean isEnabled() { return enabled; }

    public final String getName() { return description.getName(); }

    public final PluginDescriptionFile getDescription() { return description; }

    public final File getDataFolder() { return dataFolder; }

    /**
     * Looks the logger up by plug-in name on each call, where Bukkit keeps a single plug-in logger
     * made at start.
     */
    public final Logger getLogger() { return Logger.getLogger(getName()); }

    public final Server getServer() { return server; }

    public final LifecycleEventManager<Plugin> getLifecycleManager() { return lifecycleManager; }

    /** Copies config.yml out of the plug-in into the data folder when it is not there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = classLoader.getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Only reads the file, while Bukkit also sets the bundled config.yml as defaults.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
}

// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in's main class. Its name and data folder are known from its constructor on. */
public abstract class JavaPlugin {
    /** The plugin.yml of the plug-in whose main class the server constructs next. */
    public static Map<String, Object> loading;

    private final String name = (String) loading.get("name");
    private final File configFile = new File(new File(Bukkit.getServer().getPluginsFolder(), name), "config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /** A command named in this plug-in's plugin.yml, else null. */
    public PluginCommand getCommand(String command) {
        PluginCommand found = getServer().getPluginCommand(command);
        return found != null && found.getPlugin() == this ? found : null;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** plugins/NAME/config.yml, read on first use. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, the jar's config.yml is not set as defaults here.
        config = FileConfiguration.load(configFile);
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    /** Copies the plug-in's own config.yml into its data folder when that file is missing. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

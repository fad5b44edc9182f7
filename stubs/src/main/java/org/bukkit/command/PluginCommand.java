// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command that a plug-in names in its plugin.yml. */
public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(JavaPlugin plugin, String usage) {
        this.plugin = plugin;
        this.usage = usage;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public String getUsage() {
        return usage;
    }

    public CommandExecutor getExecutor() {
        // Null until set; Bukkit falls back to the plug-in itself.
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}

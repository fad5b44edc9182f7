// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.command;

public interface CommandExecutor {
    /** Returns false to have the server show the command's usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.command;

import java.util.List;

public interface TabExecutor extends CommandExecutor {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}

// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Unlike Bukkit, rescheduling isn't rejected.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
    }
}

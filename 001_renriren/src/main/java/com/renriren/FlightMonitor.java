/*
 * Starts the plugin by writing the default config if it is missing, starting the per-second
 * countdown task and registering the listener and /fltmon.
 */
package com.renriren;

import com.renriren.commands.Cmd_fltmon;
import com.renriren.events.PlayerMove;

import org.bukkit.plugin.java.JavaPlugin;

public class FlightMonitor extends JavaPlugin 
{
	// Fires things up!
	public void onEnable() {
		saveDefaultConfig();
		// Must come before workerTask, which schedules itself on this plugin and reads its config.
		Utils.plugin = this;
		Utils.workerTask();

		getServer().getPluginManager().registerEvents(new PlayerMove(), this);
		getCommand("fltmon").setExecutor(new Cmd_fltmon());
	}
}

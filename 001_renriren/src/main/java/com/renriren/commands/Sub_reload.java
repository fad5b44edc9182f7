/*
 * Rereads config.yml for holders of flightmonitor.reload. Countdowns that are already running
 * continue, because they are kept in memory.
 */
package com.renriren.commands;

import com.renriren.Messaging;
import com.renriren.Utils;

import org.bukkit.command.CommandSender;

public class Sub_reload 
{
	public Sub_reload(CommandSender sender, String[] args) 
	{
		if (!sender.hasPermission("flightmonitor.reload")) { Messaging.send("access-denied", sender); return; }
		
		Utils.plugin.reloadConfig();
		Messaging.send("reloaded", sender);
	}
}

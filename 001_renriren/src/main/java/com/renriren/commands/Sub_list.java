/*
 * Lists each tracked player with their remaining seconds from Utils.getCounterData. It sends a
 * header, one data line per player and a footer, or only "playerlist-none" when no player is being
 * counted.
 */
package com.renriren.commands;

import com.renriren.Messaging;
import com.renriren.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class Sub_list 
{
	public Sub_list(CommandSender sender, String[] args) 
	{
		Map<String, String> data = new HashMap<>();
		
		if (!sender.hasPermission("flightmonitor.list")) { Messaging.send("access-denied", sender); return; }
		
		Map<String, String> playerdata = Utils.getCounterData();
		if (playerdata.size() == 0) { Messaging.send("playerlist-none", sender); return; }
		
		Messaging.send("playerlist-header", sender);
		for (Map.Entry<String, String> pdata : playerdata.entrySet()) {
			// The same map is reused, so each put replaces the previous player's values. Because
			// there is no %value% key, these lines are never pluralized.
			data.put("%player%", pdata.getKey());
			data.put("%time%", pdata.getValue());
			
			Messaging.send("playerlist-data", sender, data);
		}
		Messaging.send("playerlist-footer", sender);
	}
}

package com.renriren.commands;

import com.renriren.Messaging;
import com.renriren.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class Sub_skipcd 
{
	public Sub_skipcd(CommandSender sender, String[] args) 
	{
		Map<String, String> data = new HashMap<>();
		
		// Collect the skipcd data: skipcd-[header|none|footer|data] %value%=[integer value]
		if (args.length == 0) {
			if (!sender.hasPermission("flightmonitor.skipcd.get")) { Messaging.send("access-denied", sender); return; }
			
			List<Integer> skips = Utils.getSkipCountdown();
			// Empty list shows only "skipcd-none" without header or footer.
			if (skips.size() == 0) { Messaging.send("skipcd-none", sender); return; }
			
			Messaging.send("skipcd-header", sender);
			for (Integer value : skips) { 
				data.put("%value%", String.valueOf(value));
				Messaging.send("skipcd-data", sender, data);
			}
			Messaging.send("skipcd-footer", sender);
			
			
			return;
		}
	
	// Add/remove data
	if (!sender.hasPermission("flightmonitor.skipcd.set")) { Messaging.send("access-denied", sender); return; }
	data.put("%value%", args[0]);
	if (!Utils.isNumeric(args[0])) { Messaging.send("invalid-number", sender, data); return; }
		
		// Determine if this is an add or remove, then the msg
		// The same command toggles: an existing time is removed, a new one added.
		if (Utils.setSkipCountdown(Integer.valueOf(args[0]))) {
			Messaging.send("skipcd-set-on", sender, data);
		} else { Messaging.send("skipcd-set-off", sender, data); }
	}
}

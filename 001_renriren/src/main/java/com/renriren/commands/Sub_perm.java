/*
 * Shows or sets the permission whose holders are exempt from the flight countdown, with .get and
 * .set permissions.
 */
package com.renriren.commands;

import com.renriren.Messaging;
import com.renriren.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class Sub_perm 
{
	public Sub_perm(CommandSender sender, String[] args) 
	{
		Map<String, String> data = new HashMap<>();
		
		if (args.length == 0) {
			if (!sender.hasPermission("flightmonitor.perm.get")) { Messaging.send("access-denied", sender); return; }
			
			data.put("%value%", Utils.getPermission());
			Messaging.send("permission-get", sender, data);
			
			return;
		}
		
		if (!sender.hasPermission("flightmonitor.perm.set")) { Messaging.send("access-denied", sender); return; }
	
		data.put("%value%", args[0]);
		// The text is stored without any check. The worker task rereads it every tick and releases
		// any tracked player who holds it.
		Utils.setPermission(args[0]);
		Messaging.send("permission-set", sender, data);
	}
}

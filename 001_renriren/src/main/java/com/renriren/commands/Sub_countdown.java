/*
 * Shows or changes the countdown start through /fltmon countdown [n], using the same get/set
 * permission split as the buffer command. Messaging.sendTimeMessage sends "countdown" only while a
 * player's remaining seconds are at or below this value.
 */
package com.renriren.commands;

import com.renriren.Messaging;
import com.renriren.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class Sub_countdown 
{
	public Sub_countdown(CommandSender sender, String[] args) 
	{
		Map<String, String> data = new HashMap<>();
		
		if (args.length == 0) {
			if (!sender.hasPermission("flightmonitor.countdown.get")) { Messaging.send("access-denied", sender); return; }
			
			data.put("%value%", String.valueOf(Utils.getCountdownStart()));
			Messaging.send("countdown-get", sender, data);
			
			return;
		}
		
		if (!sender.hasPermission("flightmonitor.countdown.set")) { Messaging.send("access-denied", sender); return; }
	
		// The raw argument is stored so that both the error reply and the success reply can echo
		// it. The numeric check rejects values such as "5s" before Integer.valueOf could throw.
		data.put("%value%", args[0]);
		if (!Utils.isNumeric(args[0])) { Messaging.send("invalid-number", sender, data); return; }
		
		Utils.setCountdownStart(Integer.valueOf(args[0]));
		Messaging.send("countdown-set", sender, data);
	}
}

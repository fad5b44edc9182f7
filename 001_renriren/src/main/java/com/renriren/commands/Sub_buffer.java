/*
 * Shows or changes the buffer time through /fltmon buffer [n]. With no argument it reports the
 * stored value, which needs the .get permission. With one numeric argument it saves that value,
 * which needs .set; any later arguments are ignored.
 */
package com.renriren.commands;

import com.renriren.Messaging;
import com.renriren.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class Sub_buffer 
{
	public Sub_buffer(CommandSender sender, String[] args) 
	{
		Map<String, String> data = new HashMap<>();
		
		if (args.length == 0) {
			if (!sender.hasPermission("flightmonitor.buffer.get")) { Messaging.send("access-denied", sender); return; }
			
			data.put("%value%", String.valueOf(Utils.getBufferTime()));
			Messaging.send("buffer-time-get", sender, data);
			
			return;
		}
		
		if (!sender.hasPermission("flightmonitor.buffer.set")) { Messaging.send("access-denied", sender); return; }
	
		// %value% is filled before the numeric check so that invalid-number can repeat the
		// rejected input, for example "abc".
		data.put("%value%", args[0]);
		if (!Utils.isNumeric(args[0])) { Messaging.send("invalid-number", sender, data); return; }
		
		Utils.setBufferTime(Integer.valueOf(args[0]));
		Messaging.send("buffer-time-set", sender, data);
	}
}

/*
 * Reads or writes one message in the config's messages section. One argument shows the message,
 * and further arguments are joined into its new text. Typing "" as the text removes the key, after
 * which sending that code does nothing.
 */
package com.renriren.commands;

import com.renriren.Messaging;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class Sub_msg 
{
	public Sub_msg(CommandSender sender, String[] args) 
	{
		Map<String, String> data = new HashMap<>();
		// args[0] always exists, because Cmd_fltmon answers a bare "msg" with help.
		data.put("%msgcode%", args[0]);
		
		if (args.length == 1) {
			if (!sender.hasPermission("flightmonitor.msg.get")) { Messaging.send("access-denied", sender); return; }
			
			data.put("%value%", Messaging.getMessage(args[0], ""));
			Messaging.send("msg-get", sender, data);
			
			return;
		}
		
		if (!sender.hasPermission("flightmonitor.msg.set")) { Messaging.send("access-denied", sender); return; }
	
		String value = "";
		// Joins the words with single spaces, so "aborted Flight &cstopped" stores "Flight
		// &cstopped".
		for (int x=1; x<args.length; x++) { value += (value.equals("") ? "" : " ") + args[x]; }
		
		// Blanked message
		if (value.equals("\"\"")) { Messaging.setMessage(args[0], null); Messaging.send("msg-cleared", sender, data); return; }
		
		data.put("%value%", value);
		Messaging.setMessage(args[0], value);
		Messaging.send("msg-set", sender, data);
	}
}

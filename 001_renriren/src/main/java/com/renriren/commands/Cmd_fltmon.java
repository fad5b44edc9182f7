package com.renriren.commands;

import com.renriren.Messaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.util.StringUtil;

public class Cmd_fltmon implements TabExecutor
{
// Message-based
	// Static sub-command list
	List<String> subcommands = Arrays.asList(
		"buffer",
		"countdown",
		"list",
		"msg",
		"perm",
		"reload",
		"skipcd"
		);
	
	// Auto-completion handler
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) 
	{
	// Init variables
		List<String> ret = new ArrayList<>();
		
	// See which layer of auto-completion we should even process
		switch (args.length) 
		{
		case 1: // This is the section that needs to be dynamically built:
			for (String subcmd : subcommands) { // Determine the sub-command matches
				// Sub-commands the sender cannot use are hidden from completion.
				if (!sender.hasPermission("flightmonitor." + subcmd)) { continue; } // The sender doesn't need to see things they don't have permission to use.
				ret.add(subcmd);
			}
			
			// Lowercased input is matched against the permitted sub-command names.
			return StringUtil.copyPartialMatches(args[0].toLowerCase(), ret, new ArrayList<>());
		
		case 2: // Second argument: message codes for "msg"
			switch (args[0].toLowerCase()) {
			case "msg":
				// Without permission this case falls through into default and returns nothing.
				if (sender.hasPermission("flightmonitor.msg")) {
					for (String msgcode : Messaging.getMessageCodes()) { ret.add(msgcode); }

					// Message codes are suggested as stored in config; matching is
					// case-insensitive.
					return StringUtil.copyPartialMatches(args[1].toLowerCase(), ret, new ArrayList<>());
				}

			// Beyond here, we no longer have to offer anything back - we've tapped out.
			default:
				return Collections.emptyList();
			}
		}
		
	// This is what runs if nothing else happens
		return Collections.emptyList();
	}

// Actual commands are done here
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
	// Help topic
		if (args.length == 0) {
			Messaging.showHelp(sender);

			return true;
		}

	// Subcommand handler
		switch (args[0].toLowerCase()) {
		// Each handler receives the arguments after the sub-command name; handlers do all work in
		// their constructor.
		case "perm" : 		new Sub_perm(	sender, Arrays.copyOfRange(args, 1, args.length)); break;
		// Sub_msg reads args[0] unconditionally, so a missing code must be handled here.
		case "msg" :		if (args.length == 1) { // No message code given, show help instead

								Messaging.showHelp(sender, "msg");

								return true;
							}
		
							new Sub_msg(	sender, Arrays.copyOfRange(args, 1, args.length)); break;
		case "reload" : 	new Sub_reload(	sender,	Arrays.copyOfRange(args, 1, args.length));	break;
		case "list" :		new Sub_list(	sender,	Arrays.copyOfRange(args, 1, args.length));	break;
		case "buffer" : 	new Sub_buffer(	sender,	Arrays.copyOfRange(args, 1, args.length));	break;
		case "countdown" :	new Sub_countdown(sender,Arrays.copyOfRange(args, 1, args.length));	break;
		case "skipcd" : 	new Sub_skipcd(	sender,	Arrays.copyOfRange(args, 1, args.length));	break;
		}
		
		// Always true, so an unknown sub-command gives no usage message.
		return true;
	}
}

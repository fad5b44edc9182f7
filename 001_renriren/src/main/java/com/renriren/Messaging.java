package com.renriren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Messaging 
{
	// Provides a List<String> of all message codes
	public static List<String> getMessageCodes() {
		List<String> ret = new ArrayList<>();
		ConfigurationSection msgs = Utils.plugin.getConfig().getConfigurationSection("messages");
		
		if (msgs == null) { return ret; }
		for (String msgcode : msgs.getKeys(false)) {
			ret.add(msgcode);
		}
		
		return ret;
	}

	// Sends out the time-specific messages, including countdown
	public static void sendTimeMessage(Player p, int time) {
		Map<String, String> data = new HashMap<>();
		data.put("%value%", String.valueOf(time));
		// Sent for every tick; a time with no "timemessage-N" entry in config is silently skipped
		// by send.
		send("timemessage-" + time, p, data); // If a message is set for this time
		
		// Start sending countdown
		if (time > Utils.getCountdownStart()) { return; } // It's too early
		// A time listed in config.skip-countdown suppresses only the countdown line, not the
		// timemessage above.
		if (Utils.isSkippedCountdownTime(time)) { return; } // The time is to be skipped
		
		// If not otherwise, send the countdown
		send("countdown", p, data);
	}
	
	// Saves a message to the config file
	public static void setMessage(String msgCode, String value) {
		Utils.plugin.getConfig().set("messages." + msgCode, value);
		Utils.plugin.saveConfig();
	}

	// Provides the stored value of a message
	public static String getMessage(String msgCode) {
		return getMessage(msgCode, null);
	}
	
	// Provides the stored value of a message
	public static String getMessage(String msgCode, String defaultValue) {
		return Utils.plugin.getConfig().getString("messages." + msgCode, defaultValue);
	}
	
	// Builds a List<String> of help pages
	public static List<String> getHelpTopics() { return getHelpTopics(""); }
	public static List<String> getHelpTopics(String topic) {
		ConfigurationSection cfg = Utils.plugin.getConfig().getConfigurationSection("messages");
		if (cfg == null) { return Collections.emptyList(); }
		
		List<String> ret = new ArrayList<>();
		for (String msgcode : cfg.getKeys(false)) {
			// Only keys starting with "help-" (any case) are help topics; shorter keys cannot
			// match.
			if (msgcode.length() >= 5 && msgcode.substring(0, 5).equalsIgnoreCase("help-")) { // This is a help message
				String helptopic = msgcode.toLowerCase().replace("help-", "");
				
				// An empty topic matches everything; otherwise the topic is a case-insensitive
				// prefix, so "m" matches "msg" and "msg.set".
				if (topic.equals("") || (helptopic.length() >= topic.length() && helptopic.substring(0, topic.length()).equalsIgnoreCase(topic))) { // It's a match
					// Returns the key without "help-" but with its original case, so showHelp
					// rebuilds the key by prefixing "help-" again.
					ret.add(msgcode.replace("help-", ""));
				}
			}
		}
		
		return ret;
	}
	
	// Outputs the help records available to the CommandSender
	public static void showHelp(CommandSender sender) { 
		showHelp(sender, "");
	}
	public static void showHelp(CommandSender sender, String topic) {
		int displayed = 0;
		for (String sc : getHelpTopics(topic)) {
			// Permission nodes are checked under the "flightmonitor." prefix, using the topic as
			// written (dots kept).
			if (!sender.hasPermission("flightmonitor." + sc)) { continue; } // No permission for this help section
			
			// Dots in a topic become dashes when looking up the message key, e.g. topic "msg.set"
			// reads "help-msg-set".
			send("help-" + sc.replace(".", "-"), sender);
			displayed++;
		}
		
		// Shown both when no help topics match and when the sender lacks permission for all of
		// them.
		if (displayed == 0) { send("access-denied", sender); } // Nothing to display
	}

	// Sends a basic message to a CommandSender
	public static void send(String msgCode, CommandSender sender) {
		if (sender == null) { return; }
		// A missing message code sends nothing; this is how messages are disabled.
		if (getMessage(msgCode) == null) { return; }
		
		msgTransmit(getMessage(msgCode), sender);
	}

	// Sends a message to a CommandSender with placeholders replaced and pluralization applied
	public static void send(String msgCode, CommandSender sender, Map<String, String> data) {
		if (sender == null) { return; }
		if (getMessage(msgCode) == null) { return; }

		// The default is never used because the null check above already returned.
		String tmp = getMessage(msgCode, msgCode);
		for (Map.Entry<String, String> mapData : data.entrySet()) {
			tmp = tmp.replace(mapData.getKey(), mapData.getValue());
		}

		// Pluralization
		if (data.containsKey("%pluralize.value%") || (data.containsKey("%value%") && Utils.isNumeric(data.get("%value%")))) {
			try {
				int value = Integer.valueOf(data.containsKey("%pluralize.value%") ? data.get("%pluralize.value%") : data.get("%value%"));
				tmp = Utils.pluralize(tmp, value);
			} catch (NumberFormatException e) {
				// No need to pluralize this
			}
		}

		msgTransmit(tmp, sender);
	}

	// Just what it says - sends the message
	public static void msgTransmit(String msg, CommandSender sender) {
		if (sender == null) { return; }

		// The trailing space keeps a final "%br%" from being dropped by split, so it still yields
		// an empty last line.
		for (String m : (msg + " ").split("%br%")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
		}
	}
}

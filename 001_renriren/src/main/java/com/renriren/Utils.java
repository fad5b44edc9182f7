package com.renriren;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Utils 
{
	// Shared variables
	private static Map<Player, Integer> counter = new HashMap<>();
	public static FlightMonitor plugin;
	
	// Returns a Map of time remaining for each player
	public static Map<String, String> getCounterData() {
		Map<String, String> ret = new HashMap<>();
		
		// Collect the relevant data
		for (Map.Entry<Player, Integer> data : counter.entrySet()) {
			// Values are seconds left as strings, for direct use as %time% placeholders.
			ret.put(data.getKey().getName(), String.valueOf(data.getValue()));
		}
		
		return ret;
	}
	
	// Sets the command-line time buffer - number of iterations before /fly is canceled for players
	public static void setBufferTime(int time) {
		plugin.getConfig().set("config.buffer-time", time);
		plugin.saveConfig();
	}
	
	// Gets the command-line time buffer
	public static int getBufferTime() {
		return plugin.getConfig().getInt("config.buffer-time", 10);
	}

	// Sets the time at which countdown messages start
	public static void setCountdownStart(int time) {
		plugin.getConfig().set("config.start-countdown-at", time);
		plugin.saveConfig();
	}

	// Gets the time at which countdown messages start
	public static int getCountdownStart() {
		return plugin.getConfig().getInt("config.start-countdown-at", 5);
	}

	// Adds/removes a value to the list of skipped-countdown times
	public static boolean setSkipCountdown(int time) {
		boolean ret = true;
		List<Integer> tmp = plugin.getConfig().getIntegerList("config.skip-countdown");
		if (tmp.contains(time)) {
			// Removed by value, not index; remove(int) would treat the time as a list position.
			tmp.remove(Integer.valueOf(time));
			ret = false;
		} else { tmp.add(time); }
		
		plugin.getConfig().set("config.skip-countdown", tmp);
		plugin.saveConfig();
		
		// true means the time was added, false means it was removed.
		return ret;
	}

	// Gets the List<Integer> of skipped-countdown times
	public static List<Integer> getSkipCountdown() {
		return plugin.getConfig().getIntegerList("config.skip-countdown");
	}

	// Checks if a skip-countdown element exists
	public static boolean isSkippedCountdownTime(int time) {
		return plugin.getConfig().getIntegerList("config.skip-countdown").contains(time);
	}
	
	// Counts down each tracked player's buffer time, removing players who stop flying or have /fly
	public static void workerTask() 
	{
		// Runs every 20 ticks (about once a second), starting immediately.
		new BukkitRunnable() 
		{
			public void run() 
			{
				// Iterator is used so entries can be removed while looping without a
				// ConcurrentModificationException.
				Iterator<Map.Entry<Player, Integer>> it = counter.entrySet().iterator();
				while (it.hasNext()) 
				{
				// Process player
					Map.Entry<Player, Integer> data = it.next();
					// Decremented before the checks, so a counter started at buffer+1 first
					// reports exactly the buffer time.
					data.setValue(data.getValue() - 1);
					
				// Make sure this player has the right perms
					if (!data.getKey().isFlying() || data.getKey().hasPermission(getPermission())) { // Player is not flying or has the perm
						Messaging.send("aborted", data.getKey());
						it.remove();
						continue;
					}
					
				// Actually do stuff
					if (data.getValue() == 0) { // Buffer time has run out
						Messaging.send("flight-terminated", data.getKey());
						data.getKey().setFlying(false);
						data.getKey().setAllowFlight(false);
						it.remove();
						continue;
					}
					
					// Else, do basic message stuff
					Messaging.sendTimeMessage(data.getKey(), data.getValue());
				}
			}
		}.runTaskTimer(plugin, 0L, 20L);
	}
	
	// Sets the fly permission
	public static void setPermission(String perm) {
		plugin.getConfig().set("config.permission", perm);
		plugin.saveConfig();
	}
	
	// Gets the fly permission
	public static String getPermission() {
		return plugin.getConfig().getString("config.permission", "essentials.fly");
	}
	
	// Is this player being counted down?
	public static boolean isCounting(Player p) {
		return counter.containsKey(p);
	}
	
	// Gets the counter value for a particular player
	public static int getTimeRemaining(Player p) {
		// -1 means the player is not being counted.
		return counter.getOrDefault(p, -1);
	}

	// Sets the player counter to buffer time - they're flying
	public static void setTimeRemaining(Player p) {
		setTimeRemaining(p, 0);
	}

	// Sets the player counter to a value
	public static void setTimeRemaining(Player p, int time) {
		// 0 means "use the buffer"; the +1 offsets the decrement done before the first message,
		// e.g. buffer 10 stores 11 and first shows 10.
		if (time == 0) { time = getBufferTime() + 1; }
		
		counter.put(p, time);
	}
	
	// Checks if an input string is numeric
	public static boolean isNumeric(String value) {
	    try {  
	        Integer.valueOf(value);  
	    } catch(NumberFormatException ex) {  
	        return false;  
	    }  
	    
	    return true;
	}
	
	// Test for plurality and apply localization for known strings 
	public static String pluralize(String message, int value) {
		// Negative values pluralize like their absolute value.
		value = Math.abs(value);
		
		// These are regular expressions; markers are replaced in order, so "!s" is consumed before
		// longer markers such as "!ss" could be.
		String ret = message.replaceAll("!#", String.valueOf(value));
		ret = ret.replaceAll("!s",   value == 1 ? "" 	: "s");
		ret = ret.replaceAll("!es",  value == 1 ? "" 	: "es");
		ret = ret.replaceAll("!ies", value == 1 ? "y" 	: "ies");
		ret = ret.replaceAll("!oo",  value == 1 ? "oo" 	: "ee");
		ret = ret.replaceAll("!an",  value == 1 ? "an" 	: "en");
		ret = ret.replaceAll("!us",  value == 1 ? "us" 	: "i");
		ret = ret.replaceAll("!is",  value == 1 ? "is" 	: "es");
		ret = ret.replaceAll("!on",  value == 1 ? "on" 	: "a");
		ret = ret.replaceAll("!o",   value == 1 ? "o" 	: "oes");
		ret = ret.replaceAll("!lf",  value == 1 ? "lf" 	: "lves");
		ret = ret.replaceAll("!ia",  value == 1 ? "is" 	: "are");
		ret = ret.replaceAll("!ww",  value == 1 ? "was" : "were");
		
		return ret;
	}
}

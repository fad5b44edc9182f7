/*
 * Handles the shutdowntime command by reading and writing the plugin's config for the shutdown
 * time, the poll interval and the once-per-day flag. With no argument it shows the time. A first
 * argument of poll, once or off selects that action, and anything else is taken as a new HH:mm
 * time. Each action checks its own permission node and saves its change to config, while a denied
 * sender only gets a message.
 */
package com.renriren.commands;

import com.renriren.ShutdownTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_shutdowntime implements CommandExecutor {

    ShutdownTime plugin = null;

    /**
     * Keeps the plugin so the command acts on the same config that the scheduled check reads.
     */
    public CMD_shutdowntime(ShutdownTime instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        try {

            if (args.length == 0) {
                if (sender.hasPermission("shutdowntime.time.view")) {
                    String shutdownTime = plugin.getConfig().getString("time");
                    // An empty string is reported the same way as a missing key.
                    sender.sendMessage("Current shutdown time: " + ((shutdownTime != null && !shutdownTime.isEmpty()) ? shutdownTime : "Not Set"));
                } else {
                    sender.sendMessage("Access denied!");
                }
                return true;
            }else{
            // Matching is case-insensitive, so POLL and Poll both select the poll action.
            switch(args[0].toLowerCase()) {
                case "poll":
                    int poll = plugin.getConfig().getInt("poll", 30);
                    if (args.length < 2) {
                        if (sender.hasPermission("shutdowntime.poll.view")) {
                            sender.sendMessage("Server is polling every " + poll + " second" + (poll > 1 ? "s" : ""));
                        } else {
                            sender.sendMessage("Access denied!");
                        }
                        return true;
                    } else {
                        if (sender.hasPermission("shutdowntime.poll.set")) {
                            try {
                                // The number is in seconds. Values of 0 or below are refused, and
                                // values from 1 to 29 are stored with a warning, so 10 is saved
                                // after the advisory message.
                                poll = Integer.parseInt(args[1]);
                            } catch (NumberFormatException nfe) {
                                sender.sendMessage("That is not a valid number.");
                                return true;
                            }
                            if (poll < 1) {
                                sender.sendMessage("Don't run it faster than one second; what'd be the point anyway?");
                                return true;
                            } else if (poll < 30) {
                                sender.sendMessage("Polling that fast is OK, but not really necessary.");
                            }
                            sender.sendMessage("Poll interval set to " + args[1] + " second" + (poll > 1 ? "s" : "") + ".");
                            // The running task keeps the tick interval it computed at startup, so
                            // here the new value is only written to config.
                            sender.sendMessage("This will take effect on the next server restart.");
                            plugin.getConfig().set("poll", poll);
                            plugin.saveConfig();
                        } else {
                            sender.sendMessage("Access denied!");
                        }
                        plugin.saveConfig();
                        return true;
                    }
                case "once":
                    if (!sender.hasPermission("shutdowntime.once.set")) {
                        sender.sendMessage("Access denied!");
                        return true;
                    }
                    // Toggles and updates the live field so the next poll uses it.
                    plugin.getConfig().set("once-per-day", !plugin.getConfig().getBoolean("once-per-day", false));
                    plugin.saveConfig();
                    plugin.oncePerDay = plugin.getConfig().getBoolean("once-per-day");
                    sender.sendMessage("Once per day is now " + (plugin.oncePerDay ? "enabled" : "disabled"));
                    return true;
                case "off":
                    if (sender.hasPermission("shutdowntime.time.set")) {
                        // Removing the key makes the scheduled check return at once, so the server
                        // is not stopped until a time is set again.
                        plugin.getConfig().set("time", null);
                        sender.sendMessage("Shutdown time has been cleared.");
                        plugin.saveConfig();
                        return true;
                    } else {
                        sender.sendMessage("Access denied!");
                    }
                    plugin.saveConfig();
                    return true;
                // Any other first argument leaves the switch and is handled below as a time.
                default:

            }
            if (sender.hasPermission("shutdowntime.time.set")) {
                try {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                    // Parsing only validates the input. The original string is what gets stored
                    // and later compared by the scheduled check.
                    timeFormat.parse(args[0]);
                    plugin.getConfig().set("time", args[0]);
                    sender.sendMessage("Shutdown time has been set to " + args[0]);
                } catch (ParseException pe) {
                    sender.sendMessage("That is not a valid time.  Please enter in the 24 hour format of HH:MM");
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                sender.sendMessage("Access denied!");
            }

            plugin.saveConfig();

            return true;
        }
        } catch (Exception ex) {
        }
        // This line is reached only when an exception escapes the handler, and returning false
        // makes Bukkit show the command's usage text.
        return false;
    }
}

/*
 * Stops the server once the time of day reaches a configured HH:mm value. On enable it registers
 * the shutdowntime command, logs the settings and schedules a repeating check on the main thread.
 * The check reads the time from config on every run, so changes made by the command apply without
 * a restart. Before shutting down it saves today's date under last-shutdown. When once-per-day is
 * on, a matching date makes later checks that day return early.
 */
package com.renriren;

import com.renriren.commands.CMD_shutdowntime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class ShutdownTime extends JavaPlugin {

    /**
     * The config value is in seconds, and multiplying by 20 turns it into server ticks, so the
     * default 30 becomes 600 ticks between checks. It is read only when the plugin is constructed.
     */
    int poll = getConfig().getInt("poll", 30)*20;
    /**
     * This value is used only for the startup log line, because the scheduled task reads the time
     * from config again each run.
     */
    String targetTime = getConfig().getString("time");
    public boolean oncePerDay = getConfig().getBoolean("once-per-day", false);

    @Override
    public void onEnable() {
        this.getCommand("shutdowntime").setExecutor(new CMD_shutdowntime(this));
        getLogger().info("Poll interval: " + poll / 20);
        getLogger().info("Shutting down at: " + (targetTime == null ? "Never" : targetTime));
        getLogger().info("Shutdown Timer will begin checking in 10 seconds.");
        getLogger().info("If the server is past time and you need it up, type shutdowntime off");
        BukkitScheduler scheduler = getServer().getScheduler();
        scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                Date date = new Date();
                String lastDate = getConfig().getString("last-shutdown");
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                String targetTime = getConfig().getString("time");
                if (targetTime == null) return;
                if (lastDate != null && oncePerDay) {
                    try {
                        Date last = dateFormat.parse(lastDate);
                        Date today = new Date();
                        if (DateUtils.isSameDay(today, last)) {
                            return; // do nothing.
                        }
                    } catch (ParseException ex) {
                    }
                }
                try {
                    // Both sides are reduced to HH:mm and parsed onto the same base day, so only
                    // the time of day is compared. With a target of 22:00, a check at 22:05 shuts
                    // the server down, while a check at 00:10 does not.
                    if (timeFormat.parse(timeFormat.format(date)).equals(timeFormat.parse(targetTime))
                            || timeFormat.parse(timeFormat.format(date)).after(timeFormat.parse(targetTime))) {
                        getLogger().info("Shutdown time has passed, stopping server");
                        getConfig().set("last-shutdown", dateFormat.format(new Date()));
                        saveConfig();
                        Bukkit.getServer().shutdown();
                    }
                } catch (ParseException pe) {
                    getLogger().warning("The specified time to shutdown is not valid!");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, 200L, poll);
    }
}

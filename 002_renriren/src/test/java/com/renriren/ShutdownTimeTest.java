/*
 * Drives the ShutdownTime plug-in through its command and the server's ticks. Each test builds a
 * fresh server on an empty folder, sends command lines as the console or a player and reads the
 * trimmed output. The scheduled poll moves forward only by explicit ticks and is checked through
 * isRunning.
 */
package com.renriren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ShutdownTime's jobs, run on the stand-in server as it loads the plug-in. */
class ShutdownTimeTest {
    /**
     * New per test, so each test begins with no saved settings; pollTaskStopsTheServerOncePerDay
     * reuses it across two server starts.
     */
    @TempDir
    File plugins;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(plugins, new PrintStream(output, true));
        server.loadPlugin(getClass().getClassLoader());
    }

    private String run(CommandSender sender, String line) {
        output.reset();
        server.dispatch(sender, line);
        // Only trim here: expectations keep the exact spacing the plug-in prints, including the
        // double space in the invalid-time reply.
        return output.toString().trim();
    }

    private String run(String line) {
        return run(server.console, line);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    @Test
    void viewsAndSetsTheTime() {
        assertEquals("Current shutdown time: Not Set", run("shutdowntime"));
        assertEquals("Shutdown time has been set to 21:30", run("shutdowntime 21:30"));
        assertEquals("That is not a valid time.  Please enter in the 24 hour format of HH:MM", run("shutdowntime 21h30"));
        assertEquals("Current shutdown time: 21:30", run("shutdowntime"));
    }

    @Test
    void offClearsTheTimeAndKeepsTheServerUp() {
        run("shutdowntime 00:00");
        assertEquals("Shutdown time has been cleared.", run("shutdowntime off"));
        assertEquals("Current shutdown time: Not Set", run("shutdowntime"));
        // 200 ticks reach the tick on which the once-per-day test sees the stop, so with the time
        // cleared the server must still be up.
        tick(200);
        assertTrue(server.isRunning());
    }

    @Test
    void pollIsShownAndSet() {
        assertEquals("Server is polling every 30 seconds", run("shutdowntime poll"));
        assertEquals("Polling that fast is OK, but not really necessary.\nPoll interval set to 1 second.\n"
                + "This will take effect on the next server restart.", run("shutdowntime poll 1"));
        assertEquals("Server is polling every 1 second", run("shutdowntime poll"));
        // Zero and a non-number are both refused, and the stored 1 stays.
        assertEquals("Don't run it faster than one second; what'd be the point anyway?", run("shutdowntime poll 0"));
        assertEquals("That is not a valid number.", run("shutdowntime poll x"));
        assertEquals("Server is polling every 1 second", run("shutdowntime poll"));
    }

    @Test
    void onceToggles() {
        // Alex is no op, so even the toggle is refused; the console then flips it on and off.
        assertEquals("[Alex] Access denied!", run(server.getPlayer("Alex"), "shutdowntime once"));
        assertEquals("Once per day is now enabled", run("shutdowntime once"));
        assertEquals("Once per day is now disabled", run("shutdowntime once"));
    }

    @Test
    void pollTaskStopsTheServerOncePerDay() throws Exception {
        run("shutdowntime 00:00");
        run("shutdowntime once");
        // The stop comes on the 200th tick: at 199 the server is still up, one more tick ends it.
        tick(199);
        assertTrue(server.isRunning());
        tick(1);
        assertFalse(server.isRunning());
        // The stop records today's date, month first, under last-shutdown in the saved config.
        String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
        File config = new File(plugins, "ShutdownTime/config.yml");
        assertEquals(today, FileConfiguration.load(config).getString("last-shutdown"));

        // A second server on the same folder loads the saved date; with today already recorded,
        // 200 ticks must not stop it again.
        start();
        tick(200);
        assertTrue(server.isRunning());
    }

    @Test
    void playerWhoIsNotOpIsDenied() {
        assertEquals("[Alex] Access denied!", run(server.getPlayer("Alex"), "shutdowntime"));
    }
}

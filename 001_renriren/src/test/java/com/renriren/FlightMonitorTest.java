/*
 * Drives the FlightMonitor plug-in end to end. Each test builds a fresh server on an empty
 * plug-ins folder and loads the plug-in from the test class path. It then types commands, console
 * lines and ticks, and compares what was printed. Flights start through the console's fly line,
 * which fires the move event, and time passes only through explicit ticks.
 */
package com.renriren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// FlightMonitor's jobs, run on the stand-in server as it loads the plug-in
class FlightMonitorTest
{
	/**
	 * A new empty folder for each test, so saveDefaultConfig always copies a fresh config.yml and
	 * no setting carries over between tests.
	 */
	@TempDir
	File plugins;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception
	{
		// The constructor registers this server with Bukkit, which must come before loadPlugin
		// because JavaPlugin's field initializers read the plugins folder through
		// Bukkit.getServer().
		server = new Server(plugins, new PrintStream(output, true));
		server.loadPlugin(getClass().getClassLoader());
	}

	// What the action printed, each line without the space that msgTransmit leaves at its end
	private String output(Runnable action)
	{
		output.reset();
		action.run();
		// trim also drops the newline println leaves at the end, so one message compares as
		// "Buffer time: 10 seconds." and an action that prints only an empty line gives "".
		return output.toString().replace(" \n", "\n").trim();
	}

	private String run(CommandSender sender, String line)
	{
		return output(() -> server.dispatch(sender, line));
	}

	private String run(String line)
	{
		// The console holds every permission and prints messages bare, while a Player's lines
		// carry a "[Name] " prefix, which is why player expectations start with it.
		return run(server.console, line);
	}

	private String tick(int ticks)
	{
		// At the server's 20 ticks a second, 20 ticks make one second of play.
		return output(() -> { for (int i = 0; i < ticks; i++) { server.tick(); } });
	}

	@Test
	void enableWritesTheDefaultConfig() throws Exception
	{
		String config = Files.readString(new File(plugins, "FlightMonitor/config.yml").toPath());
		// Compares the copy in the data folder with the resource on the class path as text, so any
		// rewrite of the file on enable would show up here.
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), config);
	}

	@Test
	void flightWithoutPermissionIsEndedAfterTheBuffer() throws Exception
	{
		run("fltmon buffer 3");
		// fly sets allowFlight and flying and fires a PlayerMoveEvent; Steve is no op and holds no
		// permission, so PlayerMove starts his count.
		server.console("fly Steve");
		// With the buffer at 3 the list expects 4 seconds left right after take-off, one more than
		// the buffer, just as the default 10 gives 11 further down.
		assertEquals("Players being counted:\nSteve: 4 seconds left\nEnd of list.", run("fltmon list"));
		// 61 ticks, just over three seconds, must bring the 3, 2 and 1 second warnings and then
		// the end, in that order.
		assertEquals("[Steve] Your flight ends in 3 seconds.\n[Steve] Your flight ends in 2 seconds.\n"
			+ "[Steve] Your flight ends in 1 second.\n[Steve] Your flight has been ended.", tick(61));
		Player steve = server.getPlayer("Steve");
		// Ending the flight must clear allowFlight as well as flying.
		assertFalse(steve.isFlying() || steve.getAllowFlight());
		assertEquals("Nobody is being counted.", run("fltmon list"));
	}

	@Test
	void landingOrBecomingOpEndsTheCount() throws Exception
	{
		server.console("fly Alex");
		server.console("fly Bob");
		// One tick while both fly, so their counts are under way before Alex lands and Bob becomes
		// op.
		tick(1);
		server.console("land Alex");
		server.console("op Bob");
		// Twenty ticks, one second, give the count its chance to see both changes.
		String aborted = tick(20);
		assertTrue(aborted.contains("[Alex] Your flight is no longer being counted."), aborted);
		assertTrue(aborted.contains("[Bob] Your flight is no longer being counted."), aborted);
		// Carl is op before he flies, so PlayerMove's permission check passes and no count starts.
		server.console("op Carl");
		server.console("fly Carl");
		assertEquals("Nobody is being counted.", run("fltmon list"));
	}

	@Test
	void helpShowsEachSubCommand()
	{
		String help = run("fltmon");
		// The console holds every permission, so it sees all seven sub-commands, one line each,
		// the same seven tab completion offers.
		assertEquals(7, help.lines().count());
		assertTrue(help.startsWith("/fltmon buffer [seconds]"), help);
		assertEquals("/fltmon msg <code> [text|\"\"]: shows, sets or clears a message", run("fltmon msg"));
		Player alex = server.getPlayer("Alex");
		alex.addPermission("flightmonitor.buffer");
		// With only flightmonitor.buffer, Alex's help shrinks to the one line he may use.
		assertEquals("[Alex] /fltmon buffer [seconds]: shows or sets the buffer time", run(alex, "fltmon"));
	}

	@Test
	void bufferIsShownAndSet()
	{
		assertEquals("Buffer time: 10 seconds.", run("fltmon buffer"));
		assertEquals("Buffer time set to 3 seconds.", run("fltmon buffer 3"));
		assertEquals("x is not a valid number.", run("fltmon buffer x"));
		assertEquals("Buffer time: 3 seconds.", run("fltmon buffer"));
	}

	@Test
	void countdownIsShownAndSet()
	{
		assertEquals("The countdown starts at 5 seconds.", run("fltmon countdown"));
		assertEquals("The countdown now starts at 2 seconds.", run("fltmon countdown 2"));
		assertEquals("The countdown starts at 2 seconds.", run("fltmon countdown"));
	}

	@Test
	void listNamesEveryoneCounted() throws Exception
	{
		assertEquals("Nobody is being counted.", run("fltmon list"));
		server.console("fly Ann");
		server.console("fly Ben");
		List<String> list = run("fltmon list").lines().toList();
		// Header, two rows and footer make four lines; the rows come in no fixed order, so only
		// the ends are checked by position.
		assertEquals(List.of("Players being counted:", "End of list."), List.of(list.get(0), list.get(3)));
		assertTrue(list.containsAll(List.of("Ann: 11 seconds left", "Ben: 11 seconds left")), list.toString());
		server.console("land Ann");
		server.console("land Ben");
		tick(1);
	}

	@Test
	void messagesAreShownSetAndCleared()
	{
		assertEquals("Message reloaded: Configuration reloaded.", run("fltmon msg reloaded"));
		assertEquals("Message reloaded set to: All done", run("fltmon msg reloaded All done"));
		assertEquals("All done", run("fltmon reload"));
		// A literal pair of quotes clears the message, after which reload prints nothing visible.
		assertEquals("Message reloaded cleared.", run("fltmon msg reloaded \"\""));
		assertEquals("Message reloaded:", run("fltmon msg reloaded"));
		assertEquals("", run("fltmon reload"));
	}

	@Test
	void permissionIsShownAndSet()
	{
		assertEquals("Flight permission: essentials.fly", run("fltmon perm"));
		assertEquals("Flight permission set to some.node", run("fltmon perm some.node"));
		assertEquals("Flight permission: some.node", run("fltmon perm"));
	}

	@Test
	void reloadReadsTheFileAgain()
	{
		assertEquals("Buffer time: 10 seconds.", run("fltmon buffer"));
		File file = new File(plugins, "FlightMonitor/config.yml");
		// Edits the file on disk directly; set creates the nested config section for the dotted
		// path.
		FileConfiguration config = FileConfiguration.load(file);
		config.set("config.buffer-time", 7);
		config.save(file);
		assertEquals("Configuration reloaded.", run("fltmon reload"));
		assertEquals("Buffer time: 7 seconds.", run("fltmon buffer"));
	}

	@Test
	void skippedCountdownTimesAreListedAndToggled()
	{
		assertEquals("No countdown times are skipped.", run("fltmon skipcd"));
		// The same command adds a time when it is absent and removes it when present.
		assertEquals("The countdown now skips 3.", run("fltmon skipcd 3"));
		assertEquals("Skipped countdown times:\n3\nEnd of list.", run("fltmon skipcd"));
		assertEquals("The countdown no longer skips 3.", run("fltmon skipcd 3"));
		assertEquals("No countdown times are skipped.", run("fltmon skipcd"));
		assertEquals("abc is not a valid number.", run("fltmon skipcd abc"));
	}

	@Test
	void tabCompletionOffersWhatTheSenderMayUse()
	{
		// The console gets all seven names, Alex, with no permission, none; matching ignores case,
		// so "S" yields skipcd.
		assertEquals(List.of("buffer", "countdown", "list", "msg", "perm", "reload", "skipcd"), server.tabComplete(server.console, "fltmon "));
		assertEquals(List.of(), server.tabComplete(server.getPlayer("Alex"), "fltmon "));
		assertEquals(List.of("skipcd"), server.tabComplete(server.console, "fltmon S"));
		assertEquals(List.of("playerlist-none", "playerlist-header", "playerlist-data", "playerlist-footer"),
			server.tabComplete(server.console, "fltmon msg PL"));
	}

	@Test
	void playerWhoIsNotOpIsDenied()
	{
		// Alex is no op and holds no node, so both a setting and the bare help must be refused.
		Player alex = server.getPlayer("Alex");
		assertEquals("[Alex] Access denied.", run(alex, "fltmon buffer 3"));
		assertEquals("[Alex] Access denied.", run(alex, "fltmon"));
	}

	@Test
	void pluralizeFollowsTheValue()
	{
		// One message covers each marker the test expects: the value itself, a plain s, and
		// irregular forms such as cherry/cherries, foot/feet, man/men and was/were; -1 must read
		// as singular like 1.
		String message = "!# second!s, cherr!ies, f!oot, m!an, it !ww";
		assertEquals("1 second, cherry, foot, man, it was", Utils.pluralize(message, 1));
		assertEquals("1 second, cherry, foot, man, it was", Utils.pluralize(message, -1));
		assertEquals("2 seconds, cherries, feet, men, it were", Utils.pluralize(message, 2));
	}

	@Test
	void timeMessagesAndTheCountdown()
	{
		Player zed = server.getPlayer("Zed");
		// With the default countdown of 5, 10, the default buffer, gets the opening warning, 6
		// falls between and prints nothing, and 5 starts the countdown.
		assertEquals("[Zed] You may not fly here: your flight ends in 10 seconds.", output(() -> Messaging.sendTimeMessage(zed, 10)));
		assertEquals("", output(() -> Messaging.sendTimeMessage(zed, 6)));
		assertEquals("[Zed] Your flight ends in 5 seconds.", output(() -> Messaging.sendTimeMessage(zed, 5)));
		// Once 3 is skipped the countdown stays silent at 3.
		run("fltmon skipcd 3");
		assertEquals("", output(() -> Messaging.sendTimeMessage(zed, 3)));
	}

	@Test
	void lineBreaksSplitAMessage()
	{
		// %br% splits the stored message into two printed lines.
		assertEquals("Message reloaded set to: one\ntwo", run("fltmon msg reloaded one%br%two"));
	}
}

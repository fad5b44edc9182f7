// Stand-in for the Bukkit server, not the real one: a small console server that loads plug-in jars,
// ticks 20 times a second and runs the lines typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private volatile boolean running = true;

    /** The console holds every permission; its messages print as they are. */
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** java -jar THIS.jar PLUGIN.jar...: loads the plug-ins, then ticks and runs console lines until stopped. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        for (String jar : args) {
            server.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (server.isRunning()) {
            server.tick();
            for (String line; server.isRunning() && (line = lines.poll()) != null; ) {
                try {
                    server.console(line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Thread.sleep(50);
        }
    }

    /** Reads plugin.yml through the loader, constructs the main class it names and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin.loading = description;
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Map<String, Object>> described = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        // Only usage is read: unlike Bukkit, a command's permission and aliases in plugin.yml have
        // no effect.
        described.forEach((name, command) -> commands.put(name, new PluginCommand(plugin, (String) command.get("usage"))));
        plugin.onEnable();
        return plugin;
    }

    /**
     * A console line: stop; op NAME; fly NAME or land NAME (the player moves after); a line ending in a tab
     * asks for completions; anything else is a command run as the console.
     */
    public void console(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        switch (line.endsWith("\t") ? "\t" : words[0]) {
            case "stop" -> shutdown();
            case "op" -> getPlayer(words[1]).setOp(true);
            case "fly", "land" -> {
                Player player = getPlayer(words[1]);
                boolean fly = words[0].equals("fly");
                if (fly) {
                    player.setAllowFlight(true);
                }
                player.setFlying(fly);
                pluginManager.callEvent(new PlayerMoveEvent(player));
            }
            case "\t" -> out.println(String.join(" ", tabComplete(console, line.substring(0, line.length() - 1))));
            default -> dispatch(console, line);
        }
    }

    /** Runs a command line as the sender; a false answer shows the command's usage. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    /** The command's completions for the last word of the line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        // Without a completer, Bukkit offers player names; this stub gives an empty list.
        return command != null && command.getExecutor() instanceof TabExecutor executor
                ? executor.onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                : List.of();
    }

    public void tick() {
        scheduler.tick();
    }

    /** The player of that name, who joins on first mention. */
    public Player getPlayer(String name) {
        // Unlike Bukkit, which gives null for a player not online, this stub creates one.
        return players.computeIfAbsent(name, key -> new Player(key, out));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Ends the server's loop; the JVM is left to the caller. */
    public void shutdown() {
        // Unlike Bukkit, plug-ins are not disabled; only the loop flag drops.
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}

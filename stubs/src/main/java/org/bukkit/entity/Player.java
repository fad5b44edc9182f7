// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

/** A player holds every permission when op and only those given to him otherwise; his messages print after his name. */
public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private boolean flying;
    private boolean allowFlight;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        // Bukkit refuses flying without allowFlight; this stub does not check.
        this.flying = flying;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }
}

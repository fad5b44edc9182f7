// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        // Unlike Bukkit, which refuses a second server, this stub replaces it.
        Bukkit.server = server;
    }
}

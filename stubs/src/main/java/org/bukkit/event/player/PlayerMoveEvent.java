// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Only the player: unlike Bukkit, no locations and no cancelling.
 */
public class PlayerMoveEvent {
    private final Player player;

    public PlayerMoveEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}

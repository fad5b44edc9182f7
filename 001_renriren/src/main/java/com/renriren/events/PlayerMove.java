package com.renriren.events;

import com.renriren.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMove implements Listener
{
	// Starts the count of a player who flies without the permission; the worker task does the rest
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		// The isCounting check keeps each later move from restarting a count already running.
		if (p.isFlying() && !p.hasPermission(Utils.getPermission()) && !Utils.isCounting(p)) { Utils.setTimeRemaining(p); }
	}
}

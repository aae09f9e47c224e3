// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
	/**
	 * from and to are ignored here, but Bukkit keeps them.
	 */
	public PlayerMoveEvent(Player player, Location from, Location to) {
		super(player);
	}
}

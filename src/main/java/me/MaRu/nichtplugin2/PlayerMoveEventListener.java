/*
 * Cancels every move event of a player in Main.stunnedPlayers, keeping them in place; the empty
 * check skips the list search when nobody is stunned.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveEventListener implements Listener{
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if(Main.stunnedPlayers.isEmpty())
			return;
		if(Main.stunnedPlayers.contains(e.getPlayer())){
			e.setCancelled(true);
		}
	}
}

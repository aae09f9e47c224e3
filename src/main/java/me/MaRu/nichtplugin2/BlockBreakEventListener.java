/*
 * Handles block breaks. Breaks of blocks in Spells.uBlock are cancelled, other breaks let
 * BookShelfs drop any stored shelf contents, and broken wheat may drop an Items.getBohne item.
 */
package me.MaRu.nichtplugin2;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakEventListener implements Listener{

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if(Spells.uBlock.contains(e.getBlock()))
			e.setCancelled(true);
		else
			BookShelfs.checkForBlockBreak(e.getBlock());
		
		if(e.getBlock().getType().equals(Material.WHEAT)) {
			Random random = new Random();
			// nextInt(500) yields 0 to 499 and only 5 drops the item, so the chance is 1 in 500
			// per wheat block.
			int r = random.nextInt(500);
			Player p = e.getPlayer();
			if(r == 5) {
				p.getWorld().dropItem(e.getBlock().getLocation(), Items.getBohne());
			}
		}
	}
}

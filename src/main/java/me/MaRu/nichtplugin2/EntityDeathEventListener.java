/*
 * Each dying witch has a 1 in 8 chance, when nextInt(8) returns 0, to add an extra wand from new
 * Wand(null).getWand() to its drops.
 */
package me.MaRu.nichtplugin2;

import java.util.Random;

import org.bukkit.entity.Witch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeathEventListener implements Listener{

	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		if(e.getEntity() instanceof Witch) {
			Random rand = new Random();
			int r = rand.nextInt(8);
			if(r == 0)
				e.getDrops().add(new Wand(null).getWand());
		}
	}
}

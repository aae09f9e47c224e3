package me.MaRu.nichtplugin2;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Subclass events arrive too, so attacks on a listed entity are also cancelled.
 */
public class EntityDamageEventListener implements Listener{

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Entities in Spells.uEntity take no damage of any cause.
		if(Spells.uEntity.contains(e.getEntity())) {
			e.setCancelled(true);
		}
	}
}

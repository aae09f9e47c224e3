/*
 * Cancels damage to entities in Spells.uEntity. It also cancels evoker fang hits on a player who
 * is a Wizard and lists that fang entity among their friendly entities.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityEventListener implements Listener{
	
	  @EventHandler
	  public void onDamage(EntityDamageByEntityEvent e) {
	    if(Spells.uEntity.contains(e.getEntity())) {
	      e.setCancelled(true);
	    }
	    // The fang check runs even if the first check has already cancelled the event.
	    if (e.getDamager().getType().equals(EntityType.EVOKER_FANGS)) {
			if(e.getEntity() instanceof Player) {
				Player p = (Player) e.getEntity();
				NichtPlayer np = NichtPlayer.getPlayer(p.getUniqueId());
				if(np instanceof Wizard) {
					Wizard w = (Wizard) np;
					if(w.getFriendlyEntitys().contains(e.getDamager())) {
						e.setCancelled(true);
						e.setDamage(0);
					}
				}
			}
		}
	  }
}

/*
 * Clears the target when a witch in peacefulWitches targets a player; other targets and other
 * witches are left alone.
 */
package me.MaRu.nichtplugin2;

import java.util.LinkedList;

import org.bukkit.entity.Player;
import org.bukkit.entity.Witch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;

public class EntityTargetEntityEventListener implements Listener{

	/**
	 * Checked with contains, which scans the list on every witch target event.
	 */
	public static LinkedList<Witch> peacefulWitches = new LinkedList<>();

	@EventHandler
	public void onTarget(EntityTargetLivingEntityEvent e) {
		if(e.getEntity() instanceof Witch) {
			Witch w = (Witch)e.getEntity();
			if(e.getTarget() instanceof Player && peacefulWitches.contains(w)) {
				e.setTarget(null);
			}
		}
	}
}

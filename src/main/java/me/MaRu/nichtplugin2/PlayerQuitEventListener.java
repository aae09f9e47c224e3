/*
 * When a player leaves, saves their Wizard data into Main.cfg under players.<uuid> and rewrites
 * the config file, then drops their cached NichtPlayer wrapper. Main also calls saveWizard for
 * every online player on disable.
 */
package me.MaRu.nichtplugin2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitEventListener implements Listener{
	//when leaving saves magicspirit, mana and skills to file;
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		NichtPlayer np = NichtPlayer.getPlayer(e.getPlayer().getUniqueId());
		saveWizard(np);
		// The wrapper is removed only after saving, so the next getPlayer call for this UUID
		// builds a new wrapper.
		np.onLeave();
	}

	/**
	 * Only Wizard instances are saved, and the magic spirit is stored by its numeric id.
	 */
	public static void saveWizard(NichtPlayer np) {
		if(np instanceof Wizard) {
			Wizard w = (Wizard) np;
			if(w == null)
				return;
			int spirit = w.getMagicSpirit().getId();
			int regeneration = w.getManaRegenerationPerSecond();
			int mana = w.getMana();
			int manaSpent = w.getManaSpent();
			int darkManaSpent = w.getDarkManaSpent();
			String key = w.getUniqueId().toString();
			Main.cfg.set("players."+key+".spirit",spirit);
			Main.cfg.set("players."+key+".regeneration",regeneration);
			Main.cfg.set("players."+key+".mana",mana);
			Main.cfg.set("players."+key+".manaSpent", manaSpent);
			Main.cfg.set("players."+key+".darkManaSpent", darkManaSpent);
			List<String> hashmapData = new ArrayList<String>();
			// Each skill becomes a "name:level" string, so a level of 3 is stored as name:3, the
			// form the join listener splits on ":".
			for(Spell spell : w.getSkills().keySet()) {
				String data = spell.name()+":"+w.getSkills().get(spell);
				hashmapData.add(data);
			}
			Main.cfg.set("players."+key+".skills", hashmapData);
			// If writing fails, the error is only printed; the values stay in the in-memory cfg
			// and are written with the next successful save.
			try {
				Main.cfg.save(Main.file);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}

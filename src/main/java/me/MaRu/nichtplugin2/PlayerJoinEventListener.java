/*
 * When a player joins, rebuilds a Wizard from that player's entry in the config's "players"
 * section, if there is one. The stored numbers and the "name:level" skill strings are read in the
 * format that PlayerQuitEventListener.saveWizard writes. Players without an entry are left as
 * plain players.
 */
package me.MaRu.nichtplugin2;

import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinEventListener implements Listener{
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(p==null)
			return;
		ConfigurationSection section = Main.cfg.getConfigurationSection("players");
		if(section!=null) {
			if(!section.getKeys(false).isEmpty()) {
				String puuid = p.getUniqueId().toString();
				// Every key is checked, but only the key equal to the joining player's UUID string
				// is used.
				for(String key : section.getKeys(false)) {
					if(puuid.equals(key)) {
						int spirit = section.getInt("."+key+".spirit");
						int regeneration = section.getInt("."+key+".regeneration");
						int mana = section.getInt("."+key+".mana");
						int manaSpent = section.getInt("."+key+".manaSpent");
						int darkManaSpent = section.getInt("."+key+".darkManaSpent");
						HashMap<Spell,Integer> skills = new HashMap<Spell,Integer>();
						List<String> hashmapData = section.getStringList("."+key+".skills");
						for(String rawData : hashmapData) {
							String[] raw = rawData.split(":");
							// A malformed skill entry throws here, and no Wizard is built for the
							// player.
							skills.put(Spell.valueOf(raw[0]), Integer.valueOf(raw[1]));
						}
						Wizard w = new Wizard(p, spirit, regeneration, mana, manaSpent, darkManaSpent);
						w.setSkillMap(skills);
					}
				}
			}
		}
	}
}

/*
 * Runs once after the stun delay: if the shared stunned collection holds anyone, the player gets
 * another brief glow and is removed from it.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$9$1 extends BukkitRunnable {
	final Spells$9 outer;
	private final Player player;

	Spells$9$1(Spells$9 outer, Player player) {
		this.outer = outer;
		this.player = player;		
	}

	public void run() {
		if (!Main.stunnedPlayers.isEmpty()) {
			this.player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING,
					5, 1));
			Main.stunnedPlayers.remove(this.player);
		}
	}
}

/*
 * Each run starts a new Spells$40$1 spiral around the stored witch, repeating every tick with no
 * initial delay.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.entity.Witch;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$40 extends BukkitRunnable {

	final Witch witch;

	Spells$40(final Witch witch) {
		this.witch = witch;
	}

	public void run() {
		(new Spells$40$1(this.witch)).runTaskTimer(Main.getInstance(), 0L, 1L);
	}
	
}

/*
 * Trail for a lingering bat: each run draws one dust particle at the bat, and after 600 runs the
 * bat is removed; if the bat becomes invalid, the task just ends.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Particle;
import org.bukkit.entity.Bat;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$18$1$1 extends BukkitRunnable {
	int ticksLeft = 600;
	final Particle.DustOptions dustOptions;
	final Bat bat;

	Spells$18$1$1(final Bat bat, final Particle.DustOptions dustOptions) {
		this.bat = bat;
		this.dustOptions = dustOptions;
	}

	public void run() {
		if (this.bat.isValid()) {
			if (this.ticksLeft > 0) {
				this.bat.getWorld().spawnParticle(Particle.REDSTONE, this.bat.getLocation(), 0, this.dustOptions);
				--this.ticksLeft;
			}
			else {
				this.bat.remove();
				cancel();
			}
		}
		else {
			cancel();
		}
	}
}

/*
 * Spiral of witch particles around a witch, drawn on opposite sides of a 0.75-radius circle, 20
 * degrees further round and 0.125 higher on each run. On the 16th run the witch is taken out of
 * EntityTargetEntityEventListener.peacefulWitches and the spiral stops.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Witch;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$40$1 extends BukkitRunnable {

	int time;
	double degree;
	double r;
	double i;
	final Witch witch;

	Spells$40$1(final Witch witch) {
		this.time = 0;
		this.degree = 0.0;
		this.r = 0.75;
		this.i = 0.0;
		this.witch = witch;
	}

	public void run() {
		final Location loc1 = this.witch.getLocation();
		final Location loc2 = this.witch.getLocation();
		this.i += 0.125;
		this.degree += 20.0;
		double radians = Math.toRadians(this.degree);
		double x = this.r * Math.cos(radians);
		double z = this.r * Math.sin(radians);
		loc1.add(x, this.i, z);
		loc1.getWorld().spawnParticle(Particle.SPELL_WITCH, loc1, 0);
		loc1.subtract(x, this.i, z);
		radians = Math.toRadians(this.degree + 180.0);
		x = this.r * Math.cos(radians);
		z = this.r * Math.sin(radians);
		loc2.add(x, this.i, z);
		loc2.getWorld().spawnParticle(Particle.SPELL_WITCH, loc2, 0);
		loc2.subtract(x, this.i, z);
		if (this.time >= 15) {
			// If the witch is no longer in the set, nothing is changed.
			if (EntityTargetEntityEventListener.peacefulWitches.contains(this.witch)) {
				EntityTargetEntityEventListener.peacefulWitches.remove(this.witch);
			}
			this.cancel();
		}
		++this.time;
	}
}

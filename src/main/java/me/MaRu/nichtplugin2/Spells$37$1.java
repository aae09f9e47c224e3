/*
 * Rising spiral around a cursed player: instant-spell and witch particles are drawn on opposite
 * sides of a 0.75-radius circle, 20 degrees further round and 0.125 higher on each run.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$37$1 extends BukkitRunnable {

	int time;
	double degree;
	double r;
	double i;
	final Player player;

	Spells$37$1(final Player player) {
		this.time = 0;
		this.degree = 0.0;
		this.r = 0.75;
		this.i = 0.0;
		this.player = player;
	}
	
	public void run() {
		final Location loc1 = this.player.getLocation();
		final Location loc2 = this.player.getLocation();
		this.i += 0.125;
		this.degree += 20.0;
		double radians = Math.toRadians(this.degree);
		double x = this.r * Math.cos(radians);
		double z = this.r * Math.sin(radians);
		loc1.add(x, this.i, z);
		loc1.getWorld().spawnParticle(Particle.SPELL_INSTANT, loc1, 0);
		loc1.subtract(x, this.i, z);
		radians = Math.toRadians(this.degree + 180.0);
		x = this.r * Math.cos(radians);
		z = this.r * Math.sin(radians);
		loc2.add(x, this.i, z);
		loc2.getWorld().spawnParticle(Particle.SPELL_WITCH, loc2, 0);
		loc2.subtract(x, this.i, z);
		// On the 16th run the spiral is two blocks high; the player then gets 360 ticks of
		// blindness at amplifier 1, and the false flags turn off the ambient look, the particles
		// and the icon.
		if (this.time >= 15) {
			this.player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 360, 1, false, false, false));
			this.cancel();
		}
		++this.time;
	}
}

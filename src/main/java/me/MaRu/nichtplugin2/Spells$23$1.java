/*
 * Rising double spiral around a hit entity that ends by curing poison. Each run draws two dust
 * particles on opposite sides of a 0.75-radius circle, turning 20 degrees and climbing 0.125 per
 * run. On the run where time reaches 15, poison is removed if the entity is still valid and has
 * it.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$23$1 extends BukkitRunnable {

	int time;
	double degree;
	double r;
	double i;
	Particle.DustOptions dustoptions;
	final LivingEntity entity;

	Spells$23$1(final LivingEntity entity) {
		this.time = 0;
		this.degree = 0.0;
		this.r = 0.75;
		this.i = 0.0;
		this.dustoptions = new Particle.DustOptions(Color.fromRGB(100, 100, 50), 1.4f);
		this.entity = entity;
	}

	public void run() {
		final Location loc1 = this.entity.getLocation();
		final Location loc2 = this.entity.getLocation();
		this.i += 0.125;
		this.degree += 20.0;
		double radians = Math.toRadians(this.degree);
		double x = this.r * Math.cos(radians);
		double z = this.r * Math.sin(radians);
		loc1.add(x, this.i, z);
		loc1.getWorld().spawnParticle(Particle.REDSTONE, loc1, 0, this.dustoptions);
		loc1.subtract(x, this.i, z);
		radians = Math.toRadians(this.degree + 180.0);
		x = this.r * Math.cos(radians);
		z = this.r * Math.sin(radians);                
		loc2.add(x, this.i, z);
		loc2.getWorld().spawnParticle(Particle.REDSTONE, loc2, 0, this.dustoptions);
		loc2.subtract(x, this.i, z);
		// This is the 16th run; by then i is 2.0 and degree is 320, so the spiral has climbed two
		// blocks in just under a full turn.
		if (this.time >= 15) {
			if (this.entity != null && this.entity.isValid() && this.entity.hasPotionEffect(PotionEffectType.POISON)) {
				this.entity.removePotionEffect(PotionEffectType.POISON);
			}
			this.cancel();
		}
		++this.time;
	}
}

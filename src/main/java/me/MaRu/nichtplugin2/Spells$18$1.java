/*
 * Curse on a hit entity that runs for up to 600 runs. While the entity is valid, each run may give
 * it 40 ticks of blindness, nausea or glowing, or a sideways push. Once the entity is invalid, a
 * hidden, silent, slowed, invulnerable bat is spawned where it was, Spells$18$1$1 gives the bat a
 * random-colour trail, and this task ends.
 */
package me.MaRu.nichtplugin2;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$18$1 extends BukkitRunnable {
	int time;
	Random random;
	final LivingEntity entity;

	Spells$18$1(final LivingEntity entity) {
		this.time = 600;
		this.random = new Random();
		this.entity = entity;
	}
	public void run() {
		if (this.time > 0) {
			if (this.entity.isValid()) {
				// nextInt(7) yields 0 to 6, but only 0 to 3 have cases, so about three runs in
				// seven do nothing.
				switch (this.random.nextInt(7)) {
					case 0:{
						this.entity.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 1));
						break;
					}
					case 1:{
						this.entity.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 40, 3));
						break;
					}
					case 2:{
						this.entity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 40, 3));
						break;
					}
					case 3:{
						// Each component lies in [-0.5, 0.5), giving a small horizontal shove with
						// no vertical part.
						final double x = this.random.nextDouble() - 0.5;
						final double z = this.random.nextDouble() - 0.5;
						this.entity.setVelocity(new Vector(x, 0.0, z));
						break;
					}            
				}
			}
			else {
				final Color c = Color.fromRGB(this.random.nextInt(256), this.random.nextInt(256), this.random.nextInt(256));
				final Particle.DustOptions dopt = new Particle.DustOptions(c, 1.5f);
				final Bat pbat = (Bat)this.entity.getWorld().spawnEntity(this.entity.getLocation(), EntityType.BAT);
				pbat.setAwake(true);
				pbat.setSilent(true);
				pbat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 6, false, false), false);
				pbat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 5, false, false), false);
				pbat.setInvulnerable(true);
				(new Spells$18$1$1(pbat, dopt)).runTaskTimer(Main.getInstance(), 1L, 1L);
				this.cancel();
			}
			--this.time;
		}
		else {
			this.cancel();
		}
	}
}

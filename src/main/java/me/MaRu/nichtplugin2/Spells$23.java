/*
 * Healing bolt drawn with happy-villager particles along the caster's view. It advances one block
 * per run for up to 20 blocks and stops at non-air blocks. The last living entity other than the
 * caster found within 0.25 of the bolt gets a Spells$23$1 spiral, started at once and repeated
 * every tick, and the bolt ends.
 */
package me.MaRu.nichtplugin2;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$23 extends BukkitRunnable {
	Vector dir;
	Location loc;
	double t;
	final Wizard wizard;

	Spells$23(final Wizard wizard) {
		this.wizard = wizard;
		this.dir = wizard.getLocation().getDirection();
		this.loc = wizard.getLocation();
		this.t = 0.0;
	}

	public void run() {
		this.t += 1.0;
		final double x = this.dir.getX() * t;
		final double y = this.dir.getY() * t + 1.5;
		final double z = this.dir.getZ() * t;
		this.loc.add(x, y, z);
		this.wizard.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, this.loc, 0);
		// The particle is still drawn on the run that reaches the range limit at t=21.
		if (t > 20.0) {
			cancel();
		}
		else if (!Spells.isAir(this.loc.getBlock().getType())) {
			cancel();
		}
		else {
			final Collection<Entity> nearbyEntities = this.wizard.getWorld().getNearbyEntities(this.loc, 0.25, 0.25, 0.25);
			if (!nearbyEntities.isEmpty()) {
				LivingEntity target = null;
				for (final Entity entity : nearbyEntities) {
					if (!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(this.wizard)) {
						target = (LivingEntity)entity;
					}
				}
				if (target != null) {
					(new Spells$23$1(target)).runTaskTimer(Main.getInstance(), 0L, 1L);
					this.cancel();
				}
			}
		}
		this.loc.subtract(x, y, z);
	}
}

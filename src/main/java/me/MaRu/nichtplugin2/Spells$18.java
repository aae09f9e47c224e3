/*
 * Bolt drawn in the given dust colour along the caster's view. It advances one block per run for
 * up to 20 blocks and stops at the first non-air block. When a living entity other than the caster
 * is within 0.25 of the bolt, the bolt ends and a Spells$18$1 curse starts on that entity, running
 * every tick after a one-tick delay.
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

class Spells$18 extends BukkitRunnable {
	Vector dir;
	Location loc;
	double t;
	final Wizard wizard;
	final Particle.DustOptions dustOptions;
	
	Spells$18(final Wizard wizard, final Particle.DustOptions dustOptions) {
		this.wizard = wizard;
		this.dustOptions = dustOptions;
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
		this.wizard.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0, this.dustOptions);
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
				// When several living entities are in the box, the last one iterated becomes the
				// target.
				for (final Entity entity : nearbyEntities) {
					if (!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(this.wizard)) {
						target = (LivingEntity)entity;
					}
				}
				if (target != null) {
					(new Spells$18$1(target)).runTaskTimer(Main.getInstance(), 1L, 1L);
					this.cancel();
				}
			}
		}
		this.loc.subtract(x, y, z);
	}
}

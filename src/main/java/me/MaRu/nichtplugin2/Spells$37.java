/*
 * Cursing bolt drawn with instant-spell particles along the caster's view. It advances one block
 * per run for up to 20 blocks and stops at non-air blocks. On meeting a player not under
 * Spells.underProtection, it plays the elder guardian curse sound to that player and starts a
 * Spells$37$1 spiral that ends in blindness. The bolt ends on any player hit.
 */
package me.MaRu.nichtplugin2;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$37 extends BukkitRunnable {

	Vector dir;
	Location loc;
	double t;
	final Wizard wizard;

	Spells$37(final Wizard wizard) {
		this.wizard = wizard;
		this.dir = wizard.getLocation().getDirection();
		this.loc = wizard.getLocation();
		this.t = 0.0;
	}

	public void run() {
		this.t += 1.0;
		final double x = this.dir.getX() * this.t;
		final double y = this.dir.getY() * this.t + 1.5;
		final double z = this.dir.getZ() * this.t;
		this.loc.add(x, y, z);
		this.wizard.getWorld().spawnParticle(Particle.SPELL_INSTANT, this.loc, 0);
		if (this.t > 20.0) {
			this.cancel();
		} else if (!Spells.isAir(this.loc.getBlock().getType())) {
			this.cancel();
		} else {
			final Collection<Entity> nearbyEntities = this.wizard.getWorld().getNearbyEntities(this.loc, 0.25, 0.25, 0.25);
			if (!nearbyEntities.isEmpty()) {
				Player victim = null;
				// Unlike the other bolts, this one does not skip the caster, and it takes the
				// first player found rather than the last.
				for (final Entity entity : nearbyEntities) {
					if (!entity.equals(null) && entity instanceof LivingEntity && entity instanceof Player) {
						victim = (Player)entity;
						break;
					}
				}
				if (victim != null) {
					if (!Spells.underProtection(victim)) {
						victim.playSound(victim.getLocation(), Sound.ENTITY_ELDER_GUARDIAN_CURSE, 1.0f, 0.8f);
						(new Spells$37$1(victim)).runTaskTimer(Main.getInstance(), 0L, 1L);
					}
					this.cancel();
				}
			}
		}
		this.loc.subtract(x, y, z);
	}
}

/*
 * Green bolt fired along the caster's view. It moves once per scheduler run and ends at its range
 * limit, on a non-air block, or on any player it hits. A hit player who is not under protection is
 * stunned: they join Main.stunnedPlayers, their feet and head blocks become oak leaves, and a
 * Spells$10$1 task scheduled 100 ticks later restores those blocks.
 */
package me.MaRu.nichtplugin2;

import java.util.Collection;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$10 extends BukkitRunnable {
	Vector dir;
	Location loc;
	double t;
	final Wizard wizard;
	
	Spells$10(final Wizard wizard) {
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
		// The offset is rebuilt from t on each run and removed again at the end, so loc stays at
		// the cast point; t=5 with dir (0.6, 0, 0.8) draws the particle at (3, 1.5, 4) from that
		// point.
		this.loc.add(x, y, z);
		final Particle.DustOptions dustOptions = new Particle.DustOptions(Color.fromRGB(0, 155, 0), 2.00F);
		this.wizard.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0, dustOptions);
		if (t > 20.0) {
			cancel();
		}
		else if (!Spells.isAir(this.loc.getBlock().getType())) {
			cancel();
		}
		else {
			final Collection<Entity> nearbyEntities = this.wizard.getWorld().getNearbyEntities(this.loc, 0.25, 0.25, 0.25);
			if (!nearbyEntities.isEmpty()) {
				Player victim = null;
				for (final Entity entity : nearbyEntities) {
					if (!entity.equals(null) && entity instanceof LivingEntity && entity instanceof Player && !entity.equals(this.wizard)) {
						victim = (Player)entity;
					}
				}
				if (victim != null) {
					if (!Spells.underProtection(victim)) {
						Main.stunnedPlayers.add(victim);
						final Material type = victim.getLocation().getBlock().getType();
						final Material upperType = victim.getLocation().getBlock().getRelative(0, 1, 0).getType();
						victim.getLocation().getBlock().setType(Material.OAK_LEAVES);
						victim.getLocation().getBlock().getRelative(0, 1, 0).setType(Material.OAK_LEAVES);
						(new Spells$10$1(victim, type, upperType)).runTaskLater(Main.getInstance(), 100L);
					}
					this.cancel();
				}
			}
		}
		this.loc.subtract(x, y, z);
	}
}

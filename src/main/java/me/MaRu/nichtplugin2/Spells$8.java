/*
 * Flies a squid-ink particle from the caster along their facing, one block per tick, and ends it
 * on a solid block, a player hit or after 20 steps. On hitting an unprotected player other than
 * the caster, it starts a per-tick follow-up task for that player.
 */
package me.MaRu.nichtplugin2;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$8 extends BukkitRunnable {
	Vector dir;
	Location loc;
	double t;
	private final Wizard wizard;

	Spells$8(Wizard wizard) {
		this.wizard = wizard;
		this.dir = wizard.getLocation().getDirection();
		this.loc = wizard.getLocation();
		this.t = 0.0D;
	}

	public void run() {
		this.t += 1.0D;
		double x = this.dir.getX() * this.t;
		double y = this.dir.getY() * this.t + 1.5D;
		double z = this.dir.getZ() * this.t;
		this.loc.add(x, y, z);

		this.wizard.getWorld().spawnParticle(Particle.SQUID_INK, this.loc, 0);

		if (this.t > 20.0D) {
			cancel();
		} else if (!Spells.isAir(this.loc.getBlock().getType())) {
			cancel();
		} else {
			Collection<Entity> entities = this.wizard.getWorld().getNearbyEntities(this.loc, 0.25, 0.25, 0.25);
			if (!entities.isEmpty()) {
				Player victim = null;
				for (Entity entity : entities) {
					if (!entity.equals(null) && (entity instanceof Player)
							&& !entity.equals(this.wizard)) {
						victim = (Player) entity;
					}
				}
				if (victim != null) {
					if (!Spells.underProtection(victim)) {
						new Spells$8$1(this, victim, this.wizard).runTaskTimer(Main.getInstance(), 0L, 1L);
					}
					cancel();
				}
			}
		}
		// Undoes the offset so the next tick measures from the cast origin again; with t=3 and
		// facing straight along x, the point is 3 blocks out and 1.5 up.
		this.loc.subtract(x, y, z);
	}
}

/*
 * Sends a purple dust particle from the caster along their facing, one block per tick, stopping on
 * a solid block, a player hit or after 20 steps. An unprotected player who is hit hears a sound,
 * glows briefly and is added to Main.stunnedPlayers, and a delayed Spells$9$1 task later removes
 * them.
 */
package me.MaRu.nichtplugin2;

import java.util.Collection;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$9 extends BukkitRunnable {
	Spells$9(Wizard wizard) {
		this.wizard = wizard;
		this.dir = wizard.getLocation().getDirection();
		this.loc = wizard.getLocation();
		this.t = 0.0D;
	}

	Vector dir;
	Location loc;
	double t;
	private final Wizard wizard;

	public void run() {
		this.t += 1.0D;
		double x = this.dir.getX() * this.t;
		double y = this.dir.getY() * this.t + 1.5D;
		double z = this.dir.getZ() * this.t;
		this.loc.add(x, y, z);

		Particle.DustOptions dustOptions = new Particle.DustOptions(
				Color.fromRGB(100, 0, 160), 2.0F);
		this.wizard.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0,
				dustOptions);

		if (this.t > 20.0D) {
			cancel();
		} else if (!Spells.isAir(this.loc.getBlock().getType())) {
			cancel();
		} else {
			Collection<Entity> entities = this.wizard.getWorld()
					.getNearbyEntities(this.loc, 0.25, 0.25, 0.25);
			if (!entities.isEmpty()) {
				Player victim = null;
				// When several players are within 0.25 blocks, the last one the iteration yields
				// becomes the victim.
				for (Entity entity : entities) {
					if (!entity.equals(null) && (entity instanceof Player)
							&& !entity.equals(this.wizard)) {
						victim = (Player) entity;
					}
				}
				if (victim != null) {
					if (!Spells.underProtection(victim)) {
						victim.getWorld().playSound(this.loc,
								Sound.BLOCK_BEACON_DEACTIVATE, 1.0F, 1.0F);
						Main.stunnedPlayers.add(victim);
						victim.addPotionEffect(new PotionEffect(
								PotionEffectType.GLOWING, 5, 1));
						// release the stun after 5 seconds
						new Spells$9$1(this, victim).runTaskLater(Main.getInstance(), 100L);
					}
					// The flight ends on any player hit, including a protected player, who is left
					// unaffected.
					cancel();
				}
			}
		}
		// Restores the cast origin so the next tick adds dir*t afresh instead of stacking offsets.
		this.loc.subtract(x, y, z);
	}
}

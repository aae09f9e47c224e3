/*
 * Bolt that lifts a dropped item. It travels along the caster's view one block per run for up to
 * 20 blocks and stops at non-air blocks. On reaching an item entity, it spawns a silent,
 * invisible, slowed, invulnerable bat with the item as its passenger. Spells$34$1 then removes the
 * bat when the item is no longer valid or after 300 runs.
 */
package me.MaRu.nichtplugin2;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$34 extends BukkitRunnable {
	Vector dir;
	Location loc;
	double t;
	final Wizard wizard;
	final Particle.DustOptions dustoptions;

	Spells$34(final Wizard wizard, final Particle.DustOptions dustoptions) {
		this.wizard = wizard;
		this.dustoptions = dustoptions;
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
		this.wizard.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0, dustoptions);
		if (this.t > 20.0) {
			this.cancel();
		} else if (!Spells.isAir(this.loc.getBlock().getType())) {
			this.cancel();
		} else {
			final Collection<Entity> nearbyEntities = this.wizard.getWorld().getNearbyEntities(this.loc, 0.25, 0.25, 0.25);
			if (!nearbyEntities.isEmpty()) {
				Item item = null;
				for (final Entity entity : nearbyEntities) {
					// Only item entities count here, so the caster and mobs are passed over, and
					// the last item found is taken.
					if (!entity.equals(null) && entity instanceof Item) {
						item = (Item)entity;
					}
				}
				if (item != null) {
					// The bat appears at the bolt's current point, because the offset added
					// earlier is removed only after this block.
					final Bat bat = (Bat)this.loc.getWorld().spawnEntity(this.loc, EntityType.BAT);
					bat.setAwake(true);
					bat.setSilent(true);
					bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 6, false, false), false);
					bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 5, false, false), false);
					bat.setInvulnerable(true);
					bat.setPassenger(item);
					(new Spells$34$1(item, bat)).runTaskTimer(Main.getInstance(), 0L, 1L);
					this.cancel();
				}
			}
		}
		this.loc.subtract(x, y, z);
	}
}

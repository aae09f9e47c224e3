/*
 * Two-step portkey countdown. The first run tells the wizard they are ready. The second run shows
 * 40 flame particles at the given location and teleports the wizard to the spell's teleloc, or
 * sends an error if teleloc is null.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$42$1 extends BukkitRunnable {
	int runs;
	final Spells$42 portkeySpell;
	final Wizard wizard;
	final Location location;

	Spells$42$1(final Spells$42 portkeySpell, final Wizard wizard, final Location location) {
		this.runs = 0;
		this.portkeySpell = portkeySpell;
		this.wizard = wizard;
		this.location = location;
	}

	public void run() {
		if (this.runs == 0) {
			this.wizard.sendMessage("\u00a71Ready to Teleport....");
		}
		else if (this.runs == 1) {
			// cancel only stops later runs; the rest of this run still executes.
			this.cancel();
			for (int i = 0; i < 40; ++i) {
				this.wizard.getWorld().spawnParticle(Particle.FLAME, this.location, 1);
			}
			if (this.portkeySpell.teleloc != null) {
				this.wizard.teleport(this.portkeySpell.teleloc);
				System.out.println(this.wizard.getDisplayName() + " teleport to Portkey at " + this.portkeySpell.teleloc);
			}
			else {
				this.wizard.sendMessage("\u00a74ERROR");
			}
		}
		++this.runs;
	}
}

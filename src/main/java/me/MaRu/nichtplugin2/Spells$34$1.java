/*
 * Watcher for a bat carrying an item: it removes the bat once 300 runs have passed or the item is
 * no longer valid.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.entity.Bat;
import org.bukkit.entity.Item;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$34$1 extends BukkitRunnable {
	int timer = 300;
	final Item item;
	final Bat bat;

	Spells$34$1(final Item item, final Bat bat) {
		this.item = item;
		this.bat = bat;
	}

	public void run() {
		if (this.timer <= 0 || !this.item.isValid()) {
			this.bat.remove();
			cancel();
		}
		--this.timer;
	}
}

/*
 * Delayed release for a stunned player: removes them from Main.stunnedPlayers and turns oak leaves
 * at their feet and head blocks back into the block types saved when the stun began.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class Spells$10$1 extends BukkitRunnable {
	final Player player;
	final Material originalType;
	final Material originalUpperType;

	Spells$10$1(final Player player, final Material originalType, final Material originalUpperType) {
		this.player = player;
		this.originalType = originalType;
		this.originalUpperType = originalUpperType;
	}

	public void run() {
		// Both blocks are read at the player's position at run time, and only blocks that are
		// still oak leaves are replaced.
		if (!Main.stunnedPlayers.isEmpty()) {
			Main.stunnedPlayers.remove(player);
			if (player.getLocation().getBlock().getType().equals(Material.OAK_LEAVES)) {
				player.getLocation().getBlock().setType(this.originalType);
			}
			if (player.getLocation().getBlock().getRelative(0, 1, 0).getType().equals(Material.OAK_LEAVES)) {
				player.getLocation().getBlock().getRelative(0, 1, 0).setType(this.originalUpperType);
			}
		}
	}
}

/*
 * Turns a dropped item that equals Items.getBohne() into a spreading effect. A first task checks
 * every 10 ticks whether the item has reached a non-air block. Once it lands, the task removes the
 * item and starts a second task every 2 ticks. That second task steps a point in a rising circle
 * around the landing spot, turning air, grass and flower blocks into green terracotta.
 */
package me.MaRu.nichtplugin2;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PlayerDropItemEventListener implements Listener{
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		e.getPlayer();
		// ItemStack.equals compares type, amount and meta, so a stack of a different size does not
		// match.
		if(e.getItemDrop().getItemStack().equals(Items.getBohne())) {
			Item entity = e.getItemDrop();
			new BukkitRunnable() {
				// d counts the checks; after 20 checks (200 ticks) without landing, the watch
				// stops.
				int d = 0;
				public void run() {
					d++;
					Location g = entity.getLocation().add(0,-1,0);
					if(!g.getBlock().getType().equals(Material.AIR)) {
						this.cancel();
						e.getItemDrop().remove();
						new BukkitRunnable() {
							double degree = 0;
							double r = 1.5;
							Random random = new Random();
							// t starts at a random value from 0 to 9 and the task cancels once t
							// reaches 40, so it runs 31 to 40 times.
							int t = random.nextInt(10);
							Location loc = e.getItemDrop().getLocation();
							@Override
							public void run() {
								degree += 20;
								t++;
								if(t >= 40) {
									this.cancel();
								}
								new Vector();
								// The 180-degree offset sets the starting point: the first step,
								// at 20 degrees, becomes 200 degrees, so x≈-1.41 and z≈-0.51 at
								// radius 1.5.
								double radians = Math.toRadians(degree+180.0);
								double x = r*Math.cos(radians);
								double z = r*Math.sin(radians);
								// Each step adds 0.5 to y and then removes only x and z, so the
								// point climbs 0.5 blocks per step on a helix of radius 1.5, with
								// 18 steps per full turn.
								loc.add(x,0.5,z);
								// Only air, grass, tall grass, fern and the listed flowers are
								// replaced; every other block is left alone.
								if(loc.getBlock().getType().equals(Material.AIR)||
								loc.getBlock().getType().equals(Material.GRASS)||
								loc.getBlock().getType().equals(Material.TALL_GRASS)||
								loc.getBlock().getType().equals(Material.FERN)||
								loc.getBlock().getType().equals(Material.DANDELION)||
								loc.getBlock().getType().equals(Material.POPPY)||
								loc.getBlock().getType().equals(Material.BLUE_ORCHID)||
								loc.getBlock().getType().equals(Material.ALLIUM)||
								loc.getBlock().getType().equals(Material.AZURE_BLUET)||
								loc.getBlock().getType().equals(Material.RED_TULIP)||
								loc.getBlock().getType().equals(Material.ORANGE_TULIP)||
								loc.getBlock().getType().equals(Material.PINK_TULIP)||
								loc.getBlock().getType().equals(Material.WHITE_TULIP)) {
									loc.getBlock().setType(Material.GREEN_TERRACOTTA);
								}
								loc.subtract(x,0,z);
							}
						}.runTaskTimer(Main.getInstance(), 0, 2);
					}else {
						if(d >= 20)
							this.cancel();
					}
				}
			}.runTaskTimer(Main.getInstance(), 0, 10);
		}
	}
}

// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): the host's part of a short run.
package org.bukkit.craftbukkit.v1_13_R2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the plug-in of plugin.yml, lets Alex kill witches until one drops a wand, use it, wait two
 * seconds, then stops the plug-in and prints what it did.
 */
public final class Start {
	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer();
		JavaPlugin plugin = server.startPlugin();
		System.out.println("[Host] enabled " + plugin.getName() + ": " + plugin.isEnabled());

		CraftWorld world = server.getWorld("world");
		UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8));
		CraftPlayer alex = server.join("Alex", id, new Location(world, 0.5, 64, 0.5));
		System.out.println("[Host] Alex joined as " + id);

		List<ItemStack> drops = new ArrayList<>();
		int witches = 0;
		while (drops.isEmpty()) {
			LivingEntity witch = (LivingEntity) world.spawnEntity(new Location(world, 3, 64, 3), EntityType.WITCH);
			witch.remove();
			server.getPluginManager().callEvent(new EntityDeathEvent(witch, drops));
			witches++;
		}
		ItemStack wand = drops.get(0);
		System.out.println("[Host] witch " + witches + " dropped " + wand.getItemMeta().getLore());

		alex.getInventory().setItemInMainHand(wand);
		server.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR, wand, null, null));
		System.out.println("[Host] Alex used it and heard " + world.sounds + "; the wand now reads "
				+ alex.getInventory().getItemInMainHand().getItemMeta().getLore());

		server.tick(40);
		List<String> bars = alex.getHandle().actionBars;
		System.out.println("[Host] after 40 ticks Alex, now a wizard, has seen " + bars.size() + " mana bars, the last "
				+ (bars.isEmpty() ? "-" : bars.get(bars.size() - 1).substring(0, 12) + "..."));

		server.getPluginManager().disablePlugin(plugin);
		File config = new File(plugin.getDataFolder(), "config.yml");
		System.out.println("[Host] disabled " + plugin.getName() + "; " + config + ":");
		System.out.println(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
	}
}

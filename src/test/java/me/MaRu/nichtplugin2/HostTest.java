/*
 * Gives every host test a fresh server, world and enabled plug-in. It also supplies helpers that
 * write wizard config entries, join players, fire events, and read items, NBT, messages and titles
 * back. The server, world and plugin fields are replaced on each start, so subclasses read them
 * after start or restart instead of keeping copies. Standard error is swapped for a buffer around
 * each test and put back afterwards.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the host with the plug-in enabled from plugin.yml, as a server does, in an empty plugins folder, and fails
 * the test if the host reports an event the plug-in could not handle.
 */
abstract class HostTest {
	CraftServer server;
	CraftWorld world;
	JavaPlugin plugin;
	/**
	 * The real standard error, kept so stopHost can restore it.
	 */
	final PrintStream err = System.err;
	/**
	 * Everything written to standard error during the test, checked when the test ends.
	 */
	final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@BeforeEach
	void startHost() {
		// The redirect comes first so output printed while the plug-in starts is caught too;
		// autoflush keeps the buffer current.
		System.setErr(new PrintStream(log, true));
		// Removing the plugins folder makes the plug-in write a new config, so no wizard entries
		// carry over between tests.
		delete(new File("plugins"));
		start();
	}

	@AfterEach
	void stopHost() {
		// Disabling runs first, so output from the plug-in's shutdown is still captured in the
		// log.
		server.getPluginManager().disablePlugin(plugin);
		System.setErr(err);
		assertFalse(log.toString().contains("Could not pass event"), log.toString());
	}

	void start() {
		server = new CraftServer();
		world = server.getWorld("world");
		// The world is fetched before the plug-in starts, and both fields are reset on every
		// start.
		plugin = server.startPlugin();
	}

	void restart() {
		// Disables, then starts a brand-new server and plug-in while keeping the plugins folder
		// and its saved config.
		server.getPluginManager().disablePlugin(plugin);
		start();
	}

	/**
	 * Depth first: children are removed before their folder, because File.delete removes only
	 * empty directories; listFiles returns null for a plain file or a missing path.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			Arrays.stream(children).forEach(HostTest::delete);
		}
		file.delete();
	}

	/** A config entry that makes the player with this id a wizard when joining. */
	static void wizardEntry(UUID id, int manaSpent, int mana, int regeneration, String... skills) {
		// Entries live under players.<uuid> in Main.cfg, the section the plug-in reads when that
		// player joins.
		String key = "players." + id + ".";
		Main.cfg.set(key + "spirit", 0);
		Main.cfg.set(key + "regeneration", regeneration);
		Main.cfg.set(key + "mana", mana);
		Main.cfg.set(key + "manaSpent", manaSpent);
		Main.cfg.set(key + "darkManaSpent", 0);
		// Skills are written as SPELL:level strings, for example FIRE:20.
		Main.cfg.set(key + "skills", Arrays.asList(skills));
	}

	CraftPlayer join(String name, UUID id) {
		// Every player joins at 0.5, 64, 0.5 in the main world, the spot the spell tests aim from.
		return server.join(name, id, new Location(world, 0.5, 64, 0.5));
	}

	/** Wizard Alex: level 3, mana 100, FIRE and HEALING at skill 20. */
	Wizard alex() {
		UUID id = UUID.randomUUID();
		wizardEntry(id, 400, 100, 1, "FIRE:20", "HEALING:20");
		return wizard(join("Alex", id));
	}

	/** A wizard at level 20 with every spell at skill 100 and mana 100. */
	Wizard master() {
		UUID id = UUID.randomUUID();
		List<String> skills = new ArrayList<>();
		// One SPELL:100 entry for each Spell constant, so every spell is known.
		for (Spell spell : Spell.values()) {
			skills.add(spell.name() + ":100");
		}
		wizardEntry(id, 52428800, 100, 1, skills.toArray(new String[0]));
		return wizard(join("Merlin", id));
	}

	static Wizard wizard(Player player) {
		// When getPlayer returns null, the cast passes null through unchanged.
		return (Wizard) NichtPlayer.getPlayer(player.getUniqueId());
	}

	<T extends Event> T call(T event) {
		// Returns the same event object so tests can check cancellation, targets and damage after
		// all handlers have run.
		server.getPluginManager().callEvent(event);
		return event;
	}

	PlayerInteractEvent click(Player player, Action action) {
		// Uses whatever is in the main hand, with no block and no face, as a click in the air.
		return call(new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand(), null, null));
	}

	PlayerInteractEvent clickBlock(Player player, Block block) {
		return call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getInventory().getItemInMainHand(),
				block, null));
	}

	/** Holds a bound wand of the player in the main hand and the item in the off hand. */
	static void hold(Wizard w, ItemStack offHand) {
		// A new wand bound to this wizard, with no core and swamp wood.
		w.getInventory().setItemInMainHand(new Wand(w, WandCore.NOTHING, WoodType.SWAMP).getWand());
		w.getInventory().setItemInOffHand(offHand);
	}

	static void look(Player player, float yaw, float pitch) {
		Location location = player.getLocation();
		location.setYaw(yaw);
		location.setPitch(pitch);
		// The new yaw and pitch take effect by teleporting to the same spot.
		player.teleport(location);
	}

	Block block(int x, int y, int z, Material type) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(type);
		return block;
	}

	static NBTTagCompound tag(ItemStack stack, String key) {
		// Reads a named compound through an NBT copy, so changing the result leaves the stack
		// untouched.
		return CraftItemStack.asNMSCopy(stack).getTag().getCompound(key);
	}

	/**
	 * Dropped item entities in the world's entity order; tests read index 0 when they expect a
	 * single drop.
	 */
	List<Item> items() {
		List<Item> items = new ArrayList<>();
		for (Entity entity : world.getEntities()) {
			if (entity instanceof Item) {
				items.add((Item) entity);
			}
		}
		return items;
	}

	List<String> messages(Player player) {
		// messages and titles are lists that the test host records on each player handle.
		return ((CraftPlayer) player).getHandle().messages;
	}

	List<String> titles(Player player) {
		return ((CraftPlayer) player).getHandle().titles;
	}
}

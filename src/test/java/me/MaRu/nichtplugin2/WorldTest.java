/*
 * Tests world behaviour through events and ticks: bookshelf inventories kept per block and saved
 * across a plugin restart, end portal frames showing a spell or the level, notes played from a
 * nautilus shell or a writable book, wheat dropping a bean that grows a ring, cancelled weather
 * and stunned players who cannot move.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class WorldTest extends HostTest {

	@Test
	void aBookshelfKeepsItsItemsAcrossARestartAndDropsThemWhenBroken() {
		CraftPlayer alex = join("Alex", UUID.randomUUID());
		Block shelf = block(2, 64, -3, Material.BOOKSHELF);
		// Clicking the shelf cancels the click and opens a five-slot inventory in its place.
		assertTrue(clickBlock(alex, shelf).isCancelled());
		Inventory inventory = alex.getHandle().openInventory;
		assertEquals("§7Bücherregal", inventory.getName());
		assertEquals(5, inventory.getSize());
		inventory.setItem(0, new ItemStack(Material.BOOK));
		inventory.setItem(3, new ItemStack(Material.PAPER, 7));
		alex.closeInventory();
		server.tick(1);
		clickBlock(alex, shelf);
		assertEquals(new ItemStack(Material.PAPER, 7), alex.getHandle().openInventory.getItem(3));
		alex.closeInventory();
		Block netherShelf = server.getWorld("world_nether").getBlockAt(1, 64, 1);
		netherShelf.setType(Material.BOOKSHELF);
		server.tick(1);
		clickBlock(alex, netherShelf);
		alex.getHandle().openInventory.setItem(2, new ItemStack(Material.FEATHER));
		alex.closeInventory();

		server.getPluginManager().disablePlugin(plugin);
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(LifecycleTest.CONFIG);
		// Saved keys are world_x_y_z followed by the slot plus one: slot 0 is .1, slot 3 is .4,
		// and the empty slot 1 has no .2 entry.
		assertEquals(new ItemStack(Material.BOOK), saved.getItemStack("bookshelfs.world_2_64_-3.1"));
		assertNull(saved.get("bookshelfs.world_2_64_-3.2"));
		assertEquals(new ItemStack(Material.PAPER, 7), saved.getItemStack("bookshelfs.world_2_64_-3.4"));

		// shelfs is static and outlives the disable, so it is emptied first and start() can only
		// fill it from the saved config.
		BookShelfs.shelfs = new LinkedList<>();
		start();
		CraftPlayer bob = join("Bob", UUID.randomUUID());
		call(new BlockBreakEvent(block(2, 64, -3, Material.BOOKSHELF), bob));
		List<ItemStack> dropped = new ArrayList<>();
		items().forEach(item -> dropped.add(item.getItemStack()));
		// Breaking the shelf drops its contents in slot order, the book and then the paper.
		assertEquals(Arrays.asList(new ItemStack(Material.BOOK), new ItemStack(Material.PAPER, 7)), dropped);
		CraftWorld nether = server.getWorld("world_nether");
		netherShelf = nether.getBlockAt(1, 64, 1);
		netherShelf.setType(Material.BOOKSHELF);
		call(new BlockBreakEvent(netherShelf, bob));
		// The nether shelf drops its feather in the nether world, so the world name in the saved
		// key is used.
		assertEquals(new ItemStack(Material.FEATHER), ((Item) nether.getEntities().get(0)).getItemStack());

		server.getPluginManager().disablePlugin(plugin);
		BookShelfs.shelfs = new LinkedList<>();
		start();
		// Both shelves were broken, so the next start finds none to load.
		assertTrue(BookShelfs.shelfs.isEmpty());
	}

	@Test
	void aNewShelfClosedEmptyIsNotKept() {
		CraftPlayer alex = join("Alex", UUID.randomUUID());
		Block shelf = block(7, 64, 7, Material.BOOKSHELF);
		clickBlock(alex, shelf);
		alex.closeInventory();

		// A shelf closed with nothing in it leaves no record, and the closing player is removed
		// from clicks.
		assertTrue(BookShelfs.shelfs.stream().noneMatch(s -> s.getLocation().equals(shelf.getLocation())));
		assertFalse(BookShelfs.clicks.containsKey(alex));
	}

	@Test
	void anEndPortalFrameWithAnEyeShowsTheSpellOrTheLevel() {
		Wizard alex = alex();
		Block frame = block(0, 64, 2, Material.END_PORTAL_FRAME);
		clickBlock(alex, frame);
		// Without an eye the frame shows nothing.
		assertTrue(titles(alex).isEmpty());

		frame.setBlockData(Bukkit.createBlockData("end_portal_frame[eye=true]"));
		alex.getInventory().setItemInMainHand(Spell.FIRE.getBook());
		clickBlock(alex, frame);
		// With the FIRE book the title names the spell and its skill points, and the player is
		// blinded for 60 ticks.
		assertEquals(60, alex.getPotionEffect(PotionEffectType.BLINDNESS).getDuration());
		alex.getInventory().setItemInMainHand(WandTest.renamedBook());
		clickBlock(alex, frame);
		alex.getInventory().setItemInMainHand(null);
		clickBlock(alex, frame);

		String level = "§6§kx§r §bDein Level: §6§kx|§6§kx§r 3 §6§kx";
		// The renamed book and the empty hand both fall back to the level title, giving one spell
		// title and two level titles.
		assertEquals(Arrays.asList("§6§kx§r §7Feuer §6§kx|§7Deine Skillpunkte: §b20", level, level), titles(alex));
	}

	/**
	 * Keeps a null for every other sound, so the comparisons also fail when a non-flute sound is
	 * played.
	 */
	List<Float> flutePitches() {
		List<Float> pitches = new ArrayList<>();
		world.sounds.forEach(s -> pitches.add(s.sound == Sound.BLOCK_NOTE_BLOCK_FLUTE ? s.pitch : null));
		return pitches;
	}

	@Test
	void aNautilusShellPlaysANoteAndAWritableBookAMelody() {
		CraftPlayer alex = join("Alex", UUID.randomUUID());
		alex.getInventory().setItemInOffHand(new ItemStack(Material.NAUTILUS_SHELL));
		alex.getInventory().setHeldItemSlot(3);
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals(Arrays.asList(1.5f), flutePitches());

		ItemStack book = new ItemStack(Material.WRITABLE_BOOK);
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setPages(Arrays.asList("159"));
		book.setItemMeta(meta);
		alex.getInventory().setItemInMainHand(book);
		click(alex, Action.LEFT_CLICK_AIR);
		server.tick(1);
		// The page's three characters play as three notes five ticks apart, the first on the next
		// tick.
		assertEquals(Arrays.asList(1.5f, 0.7f), flutePitches());
		server.tick(4);
		assertEquals(2, flutePitches().size());
		server.tick(1);
		assertEquals(Arrays.asList(1.5f, 0.7f, 1.05f), flutePitches());
		server.tick(5);
		assertEquals(Arrays.asList(1.5f, 0.7f, 1.05f, 1.6f), flutePitches());
	}

	@Test
	void wheatSometimesGivesABeanThatGrowsARingWhereItLands() {
		CraftPlayer alex = join("Alex", UUID.randomUUID());
		Block wheat = block(9, 64, 9, Material.WHEAT);
		for (int i = 0; i < 5000; i++) {
			call(new BlockBreakEvent(wheat, alex));
		}
		int beans = items().size();
		// 5000 breaks must give between 1 and 29 beans, a chance of roughly 0.02 to 0.58 percent.
		assertTrue(beans > 0 && beans < 30, beans + " beans");
		assertEquals(Items.getBohne(), items().get(0).getItemStack());

		block(-5, 64, -5, Material.GRASS);
		Item bean = world.dropItem(new Location(world, -4.5, 65, -4.5), Items.getBohne());
		call(new PlayerDropItemEvent(alex, bean));
		// The bean is gone within 100 ticks; the search box spans x and z from -8 to -1 around the
		// landing block at -5, 64, -5, and y from 64 to 89.
		server.tick(100);

		assertFalse(bean.isValid());
		int ring = 0, top = 0;
		for (int x = -8; x <= -1; x++) {
			for (int y = 64; y < 90; y++) {
				for (int z = -8; z <= -1; z++) {
					if (world.getBlockAt(x, y, z).getType() == Material.GREEN_TERRACOTTA) {
						ring++;
						top = Math.max(top, y);
					}
				}
			}
		}
		assertTrue(ring >= 12, ring + " blocks");
		assertTrue(top >= 79, "top at " + top);
		// At least 12 green terracotta blocks reaching y 79 or higher, while the landing block
		// itself stays grass.
		assertEquals(Material.GRASS, world.getBlockAt(-5, 64, -5).getType());
	}

	@Test
	void rainIsCancelledAndThunderStopped() {
		CraftWorld w = world;
		w.setThundering(true);
		assertTrue(call(new WeatherChangeEvent(w, true)).isCancelled());
		// The change to rain is cancelled, and the thunder that was already running is switched
		// off.
		assertFalse(w.isThundering());
	}

	@Test
	void aStunnedPlayerCannotMove() {
		CraftPlayer alex = join("Alex", UUID.randomUUID());
		CraftPlayer bob = join("Bob", UUID.randomUUID());
		Main.stunnedPlayers.add(bob);

		Location to = bob.getLocation().add(1, 0, 0);
		assertTrue(call(new PlayerMoveEvent(bob, bob.getLocation(), to)).isCancelled());
		// Both moves share one destination, so only membership in stunnedPlayers differs.
		assertFalse(call(new PlayerMoveEvent(alex, alex.getLocation(), to)).isCancelled());
	}
}

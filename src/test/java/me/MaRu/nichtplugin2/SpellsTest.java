/*
 * Casts spells as Merlin, a master wizard from HostTest, at blocks, items and mobs set in front of
 * the join spot, then checks the world after ticking. The tests cover portkey building on a
 * shrine, magic crafting over an enchanting table, and the effects and mana costs of the other
 * spells. They also cover the gold block monument that saves item pairs as keys. Spells partly run
 * over later ticks, so each test advances the host and reads blocks, velocities, NBT and config
 * back.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.data.Ageable;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;

class SpellsTest extends HostTest {
	/**
	 * Set at the start of each test before cast is used; cast resets and reads its mana.
	 */
	Wizard merlin;

	/** Casts with a core of nothing at mana 100 and returns what the cast cost. */
	int cast(Spell spell) {
		// Sets mana to 100 so every cost is measured from the same start.
		merlin.spendMana(100, 0, false);
		spell.castSpell(merlin, WandCore.NOTHING);
		// The drop from 100 is the cost with the NOTHING core, for example 20 for ANTIDOTUM.
		int cost = 100 - merlin.getMana();
		// 25 ticks let the delayed parts of the spell finish before the next assertion.
		server.tick(25);
		return cost;
	}

	void clear() {
		for (Entity entity : world.getEntities()) {
			// Players stay, so merlin and any joined player survive between steps.
			if (!(entity instanceof Player)) {
				entity.remove();
			}
		}
	}

	Item drop(ItemStack stack, double z) {
		// Drops at x 0.5 and height 65.1, with z chosen so the items land together or close by.
		return world.dropItem(new Location(world, 0.5, 65.1, z), stack);
	}

	LivingEntity mob(EntityType type) {
		// Mobs stand at 0.5, 64, 3.5, three blocks in +z from the join spot.
		return (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, 3.5), type);
	}

	/** The shrine portkeycheck asks for around obsidian at 0,64,0. */
	void shrine() {
		// Stone brick floor at y 63 from -6 to 6 on both axes, with chiseled stone bricks where
		// both coordinates are 5 or -5.
		for (int x = -6; x <= 6; x++) {
			for (int z = -6; z <= 6; z++) {
				block(x, 63, z, Math.abs(x) == 5 && Math.abs(z) == 5 ? Material.CHISELED_STONE_BRICKS : Material.STONE_BRICKS);
			}
		}
		// Each row is x, z and pillar height; heights 1 to 4 put the chiseled tops at y 65, 66, 67
		// and 68.
		int[][] pillars = { { -3, 3, 1 }, { -3, -3, 2 }, { 3, -3, 3 }, { 3, 3, 4 } };
		for (int[] pillar : pillars) {
			for (int y = 64; y < 64 + pillar[2]; y++) {
				block(pillar[0], y, pillar[1], Material.COBBLESTONE);
			}
			block(pillar[0], 64 + pillar[2], pillar[1], Material.CHISELED_STONE_BRICKS);
		}
	}

	@Test
	void portkeyOnAShrineMakesAnEnderChestAndAKey() {
		merlin = master();
		// Yaw 0 and pitch 0 look level toward +z, across the obsidian at 0,64,0.
		look(merlin, 0, 0);
		merlin.teleport(new Location(world, 0.5, 63, -2.5));
		block(0, 64, 0, Material.OBSIDIAN);
		// Without the shrine the cast leaves the obsidian alone and drops no key.
		cast(Spell.PORTKEY);
		assertEquals(Material.OBSIDIAN, world.getBlockAt(0, 64, 0).getType());
		assertTrue(items().isEmpty());

		shrine();
		cast(Spell.PORTKEY);

		// On the shrine the obsidian becomes an ender chest facing south.
		assertEquals("minecraft:ender_chest[facing=south]", world.getBlockAt(0, 64, 0).getBlockData().getAsString());
		ItemStack key = items().get(0).getItemStack();
		// Each key carries its portkeyID in NBT and shows it in its name.
		int id = CraftItemStack.asNMSCopy(key).getTag().getInt("portkeyID");
		assertEquals("§bPortschlüssel" + id, key.getItemMeta().getDisplayName());
		// Right after the cast the pillar tops are still chiseled stone bricks; -3,67,-9 lies
		// outside the shrine and stays air.
		assertEquals(Material.CHISELED_STONE_BRICKS, world.getBlockAt(-3, 65, 3).getType());
		assertEquals(Material.CHISELED_STONE_BRICKS, world.getBlockAt(3, 67, -3).getType());
		assertEquals(Material.AIR, world.getBlockAt(-3, 67, -9).getType());
		// A guide line runs from above the chest towards the corner (-3, +4, 3).
		assertTrue(world.particles.get(Particle.FLAME).stream()
				.anyMatch(p -> p.getX() > -2.9 && p.getX() < -1 && p.getZ() > 1 && p.getY() > 66));
		// 80 ticks later every pillar top, from y 65 to 68, has become an ender chest.
		server.tick(80);
		for (int[] top : new int[][] { { -3, 65, 3 }, { -3, 66, -3 }, { 3, 67, -3 }, { 3, 68, 3 } }) {
			assertEquals(Material.ENDER_CHEST, world.getBlockAt(top[0], top[1], top[2]).getType());
		}
	}

	@Test
	void magicCraftingOverAnEnchantingTable() {
		merlin = master();
		block(0, 64, 2, Material.ENCHANTING_TABLE);
		// A phoenix feather core dropped over the table is enchanted in place by MAGIC_CRAFTING.
		drop(WandCore.PHOENIX_FEATHER.getRecipe().getResult(), 2.5);
		cast(Spell.MAGIC_CRAFTING);
		ItemStack core = items().get(0).getItemStack();
		assertEquals(1, items().size());
		assertTrue(tag(core, "coredata").getBoolean("enchanted"));
		// The enchanted core also carries ARROW_DAMAGE at level 1.
		assertEquals(1, (int) core.getEnchantments().get(Enchantment.ARROW_DAMAGE));

		// An oak stick dropped beside the enchanted core is merged with it into one wand whose
		// lore lists the wand tag, an unknown line, the wood and the core.
		drop(WoodType.OAK.getRecipe().getResult(), 2.4);
		cast(Spell.MAGIC_CRAFTING);
		assertEquals(1, items().size());
		assertEquals(Arrays.asList(Wand.WAND_TAG, "§7???", "§7Eichenholz", "§7Phönixfeder"),
				items().get(0).getItemStack().getItemMeta().getLore());
		clear();

		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bookMeta = (BookMeta) book.getItemMeta();
		bookMeta.setTitle("Meine Zauber");
		book.setItemMeta(bookMeta);
		// A written book titled Meine Zauber and three scrolls, dropped as FIRE, HEALING, FIRE.
		drop(book, 2.5);
		drop(server.prepareCraft(Spell.FIRE.getBook()).getResult(), 2.4);
		drop(server.prepareCraft(Spell.HEALING.getBook()).getResult(), 2.6);
		drop(server.prepareCraft(Spell.FIRE.getBook()).getResult(), 2.5);
		cast(Spell.MAGIC_CRAFTING);
		ItemStack spellBook = items().get(0).getItemStack();
		assertEquals(1, items().size());
		// The spells are joined with spaces in drop order, and the book's title becomes its first
		// lore line.
		assertEquals("FIRE HEALING FIRE", tag(spellBook, "spellbookdata").getString("spell"));
		assertEquals("§7Meine Zauber", spellBook.getItemMeta().getLore().get(0));
		clear();

		// The book cycles through its spells and gives back a scroll of its last one.
		hold(merlin, spellBook);
		// A right click with the book in the off hand moves the active spell on to HEALING.
		click(merlin, Action.RIGHT_CLICK_AIR);
		assertEquals("HEALING", tag(merlin.getInventory().getItemInOffHand(), "spellbookdata").getString("activeSpell"));
		// The grid is built from spellBook as dropped, before the click, still holding FIRE
		// HEALING FIRE.
		CraftInventoryCrafting grid = server.prepareCraft(spellBook);
		assertEquals("FIRE", tag(grid.getResult(), "spelldata").getString("spell"));
		// Crafting takes the last spell, FIRE; after one tick the book is back in slot 0 holding
		// FIRE HEALING.
		server.craft(grid);
		server.tick(1);
		assertEquals("FIRE HEALING", tag(grid.getMatrix()[0], "spellbookdata").getString("spell"));

		ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
		LeatherArmorMeta helmetMeta = (LeatherArmorMeta) helmet.getItemMeta();
		helmetMeta.setColor(Color.RED);
		helmet.setItemMeta(helmetMeta);
		// An extended potion lasts longer than the plain one.
		Object[][] potions = { { PotionType.SPEED, false, 3600, "CHARM" },
				{ PotionType.FIRE_RESISTANCE, true, 9600, "PROTECTION" },
				{ PotionType.INVISIBILITY, false, 3600, "TRANSFIGURATION" } };
		// Each potion, with the same book and red helmet, yields a CUSTOM spell book;
		// customspelldata records the potion type, red 255 from the helmet's colour, the duration
		// in ticks and the category.
		for (Object[] expected : potions) {
			ItemStack potion = new ItemStack(Material.POTION);
			PotionMeta potionMeta = (PotionMeta) potion.getItemMeta();
			potionMeta.setBasePotionData(new PotionData((PotionType) expected[0], (boolean) expected[1], false));
			potion.setItemMeta(potionMeta);
			drop(book, 2.5);
			drop(helmet, 2.4);
			drop(potion, 2.6);
			// Each round starts from an empty floor, because clear runs at the end of the loop
			// body.
			cast(Spell.MAGIC_CRAFTING);
			ItemStack custom = items().get(0).getItemStack();
			assertEquals(1, items().size());
			assertEquals("CUSTOM", tag(custom, "spellbookdata").getString("spell"));
			NBTTagCompound data = tag(custom, "customspelldata");
			assertEquals(expected[0].toString(), data.getString("potioneffecttype"));
			assertEquals(255, data.getInt("r"));
			assertEquals(expected[2], data.getInt("duration"));
			assertEquals(expected[3], data.getString("category"));
			clear();
		}
	}

	@Test
	void theOtherSpellsActOnTheirTargets() {
		merlin = master();
		// Targets sit at 0,65,3, one block above the mob spot, in front of the wizard.
		block(0, 65, 3, Material.WHITE_WOOL);
		cast(Spell.COLOR_RED);
		assertEquals(Material.RED_WOOL, world.getBlockAt(0, 65, 3).getType());

		block(0, 65, 3, Material.WHEAT);
		// A newly placed wheat block is age 0; one GROW raises it to 1.
		cast(Spell.GROW);
		assertEquals(1, ((Ageable) world.getBlockAt(0, 65, 3).getBlockData()).getAge());

		block(0, 65, 3, Material.STONE);
		// Cave air between the wizard and the stone does not stop MINING; the stone drops as
		// cobblestone.
		block(0, 65, 2, Material.CAVE_AIR);
		cast(Spell.MINING);
		assertEquals(Material.AIR, world.getBlockAt(0, 65, 3).getType());
		assertEquals(new ItemStack(Material.COBBLESTONE), items().get(0).getItemStack());
		clear();

		block(0, 65, 3, Material.SOUL_SAND);
		// The soul sand vanishes and a skeleton appears; index 0 of the entity list is merlin.
		cast(Spell.NECRO);
		assertEquals(Material.AIR, world.getBlockAt(0, 65, 3).getType());
		assertEquals(EntityType.SKELETON, world.getEntities().get(1).getType());
		// OSSEUS_PULVERIS turns the skeleton into a bone meal drop, leaving merlin and that item
		// as the only entities.
		cast(Spell.OSSEUS_PULVERIS);
		assertEquals(new ItemStack(Material.BONE_MEAL), items().get(0).getItemStack());
		assertEquals(2, world.getEntities().size());
		clear();

		Item far = world.dropItem(new Location(world, 0.5, 65.4, 3.5), new ItemStack(Material.STICK));
		// ACCIO pulls the item toward the wizard, giving it a negative z velocity.
		cast(Spell.ACCIO);
		assertTrue(far.getVelocity().getZ() < 0);
		// LEVITA_COBIDODO sets the upward speed to exactly 0.1.
		cast(Spell.LEVITA_COBIDODO);
		assertEquals(0.1, far.getVelocity().getY());
		clear();

		LivingEntity sheep = mob(EntityType.SHEEP);
		// DAMAGE takes 5 of the sheep's 20 health; HEALING restores it to 20.
		cast(Spell.DAMAGE);
		assertEquals(15, sheep.getHealth());
		cast(Spell.HEALING);
		assertEquals(20, sheep.getHealth());
		cast(Spell.DAMAGE);
		// After another DAMAGE, ANTIDOTUM costs 20 mana with no core and heals the sheep back to
		// full.
		assertEquals(20, cast(Spell.ANTIDOTUM));
		assertEquals(20, sheep.getHealth());
		cast(Spell.KNOCKBACK);
		// KNOCKBACK gives an upward speed of 1.
		assertEquals(1, sheep.getVelocity().getY(), 1e-9);
		cast(Spell.BOMBARDA);
		// The test world records explosions; BOMBARDA makes exactly one.
		assertEquals(1, world.explosions.size());
		clear();

		mob(EntityType.PIG);
		// TABUS turns a pig into a pig zombie.
		cast(Spell.TABUS);
		assertEquals(EntityType.PIG_ZOMBIE, world.getEntities().get(1).getType());
		clear();
		mob(EntityType.VILLAGER);
		cast(Spell.TABUS);
		// The villager is replaced, not joined, by a zombie villager, so there are still two
		// entities.
		assertEquals(2, world.getEntities().size());
		assertEquals(EntityType.ZOMBIE_VILLAGER, world.getEntities().get(1).getType());
		clear();
		ZombieVillager villager = (ZombieVillager) mob(EntityType.ZOMBIE_VILLAGER);
		cast(Spell.ZOMBIE_HEALING);
		// ZOMBIE_HEALING sets the conversion time to 100 ticks.
		assertEquals(100, villager.getConversionTime());
		clear();

		// Bob joins with no config entry and stands at the mob spot as the target.
		CraftPlayer bob = server.join("Bob", UUID.randomUUID(), new Location(world, 0.5, 64, 3.5));
		cast(Spell.SOULREAPING);
		// SOULREAPING takes Bob from 20 to 10 health and raises his PlayerData mana by 10 above
		// startMana.
		assertEquals(10, bob.getHealth());
		PlayerData record = PlayerData.getPlayerData(bob.getUniqueId());
		assertEquals(Wizard.startMana + 10, record.getMana());
		bob.setHealth(20);
		// A second reap on the healed Bob adds another 10.
		cast(Spell.SOULREAPING);
		assertEquals(Wizard.startMana + 20, record.getMana());
		bob.setHealth(20);
		record.setMana((byte) 95);
		// From 95 the gain of 10 is capped at 100, the PlayerData maximum.
		cast(Spell.SOULREAPING);
		assertEquals(100, record.getMana());

		// A trail ended by a wall leaves the wizard free for the next one.
		block(0, 65, 4, Material.STONE);
		cast(Spell.CUSTOM_PARTIKEL);
		// The trail announces its stop in chat, and the caster is no longer marked as surrounded
		// by a spell.
		assertEquals("§4Stop creating Particletrail!", messages(merlin).get(messages(merlin).size() - 1));
		assertFalse(merlin.isSurroundedBySpell());

		// The sneaking caster's nuisance on Bob ends when he stops sneaking, though Bob changed world.
		merlin.setSneaking(true);
		// Spells$8$1 is built directly with Bob and merlin as arguments and run every tick.
		Spells$8$1 nuisance = new Spells$8$1(null, bob, merlin);
		nuisance.runTaskTimer(plugin, 0, 1);
		bob.teleport(new Location(server.getWorld("world_nether"), 0.5, 64, 3.5));
		server.tick(2);
		merlin.setSneaking(false);
		server.tick(1);
		// One tick after merlin stops sneaking, the task has cancelled itself.
		assertTrue(nuisance.isCancelled());
	}

	@Test
	void aGoldBlockMonumentTakesAPairOfItemsAndLeavesOrdinaryOnesAlone() {
		merlin = master();
		merlin.teleport(new Location(world, 0.5, 63, -2.5));
		shrine();
		// A gold block takes the obsidian's place in the shrine's centre, and stone at 1,65,0
		// fills the space east of the pedestal.
		block(0, 64, 0, Material.GOLD_BLOCK);
		block(1, 65, 0, Material.STONE);
		// Spells.portKey is static and shared; the test resets it to 0, sets it to 5 after five
		// ticks and expects the task to bring it back to 0 within the next 100.
		Spells.portKey = 0;
		// Two ordinary items dropped on the pedestal form the pair.
		drop(new ItemStack(Material.STICK), 0.5);
		drop(new ItemStack(Material.FEATHER), 0.5);
		// Spells$42 is built directly with merlin and run as a task every tick.
		new Spells$42(merlin).runTaskTimer(plugin, 0, 1);
		server.tick(5);
		Spells.portKey = 5;
		server.tick(100);
		// With no room east of the pedestal the second frame is left out, but the pair is saved.
		assertEquals(Material.STONE_BRICKS, world.getBlockAt(0, 65, 0).getType());
		// The pair is saved under portkey.1 in Main.cfg as Item1 and Item2.
		assertEquals(Arrays.asList("1.1"), Main.cfg.getStringList("portkey.1.Item1"));
		assertEquals(Arrays.asList("1.2"), Main.cfg.getStringList("portkey.1.Item2"));
		assertEquals(0, Spells.portKey);

		// A lone ordinary item is no key, and the lock is free again.
		block(0, 65, 0, Material.AIR);
		Item stick = drop(new ItemStack(Material.STICK), 0.5);
		new Spells$42(merlin).runTaskTimer(plugin, 0, 1);
		server.tick(5);
		Spells.portKey = 5;
		server.tick(100);
		assertEquals(0, Spells.portKey);
		// The lone stick is left in the world, not consumed.
		assertTrue(stick.isValid());
	}
}

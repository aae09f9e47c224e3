/*
 * Tests wand and spellbook handling through simulated clicks, deaths and ticks: witches dropping
 * unbound wands that bind to whoever right-clicks them, casting from a held book with its mana
 * cost and level gate, cycling the active spell, and what plain, renamed, enchanting-table and
 * custom-data books do. Effects are checked only after server.tick, and books with chosen contents
 * are built by writing NBT compounds onto a copy of the FIRE book.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;

class WandTest extends HostTest {

	Sheep sheepAhead(int blocks) {
		return (Sheep) world.spawnEntity(new Location(world, 0.5, 64, 0.5 + blocks), EntityType.SHEEP);
	}

	/**
	 * Takes spells as a space-separated list of spell names and active as one of them, and
	 * overwrites the FIRE book's spellbookdata compound, so it relies on that book already having
	 * a tag.
	 */
	static ItemStack bookOf(String spells, String active) {
		net.minecraft.server.v1_13_R2.ItemStack nms = CraftItemStack.asNMSCopy(Spell.FIRE.getBook());
		NBTTagCompound data = new NBTTagCompound();
		data.setString("spell", spells);
		data.setString("activeSpell", active);
		nms.getTag().set("spellbookdata", data);
		return CraftItemStack.asBukkitCopy(nms);
	}

	@Test
	void witchesDropUnboundWandsThatBindToTheirUser() {
		int wands = 0;
		// The drops list starts empty for each death, so every item in it was added by the plugin;
		// 60 to 150 wands out of 800 is a band of 7.5 to 18.75 percent.
		for (int i = 0; i < 800; i++) {
			LivingEntity witch = (LivingEntity) world.spawnEntity(new Location(world, 3, 64, 3), EntityType.WITCH);
			List<ItemStack> drops = new ArrayList<>();
			call(new EntityDeathEvent(witch, drops));
			for (ItemStack drop : drops) {
				assertEquals(Wand.WAND_TAG, drop.getItemMeta().getLore().get(0));
				wands++;
			}
		}
		assertTrue(wands > 60 && wands < 150, wands + " wands of 800 witches");

		UUID id = UUID.randomUUID();
		CraftPlayer alex = join("Alex", id);
		alex.getInventory().setItemInOffHand(new Wand(null).getWand());
		click(alex, Action.RIGHT_CLICK_AIR);

		assertTrue(NichtPlayer.getPlayer(id) instanceof Wizard);
		ItemStack bound = alex.getInventory().getItemInOffHand();
		assertEquals("§7Alex", bound.getItemMeta().getLore().get(1));
		assertEquals(id.toString(), tag(bound, "wanddata").getString("playerUUID"));
	}

	@Test
	void aWandOfAnotherSpiritsWoodStaysUnbound() {
		Wizard alex = alex();
		ItemStack oak = new Wand(null, WandCore.NOTHING, WoodType.OAK).getWand();
		alex.getInventory().setItemInMainHand(oak);

		click(alex, Action.RIGHT_CLICK_AIR);

		assertEquals(oak, alex.getInventory().getItemInMainHand());
		assertEquals(Sound.BLOCK_CONDUIT_DEACTIVATE, world.sounds.get(0).sound);
	}

	@Test
	void aFireBoltSetsTheSheepAheadBurning() {
		Wizard alex = alex();
		hold(alex, Spell.FIRE.getBook());
		Sheep sheep = sheepAhead(5);

		click(alex, Action.LEFT_CLICK_AIR);
		// With the NOTHING core FIRE costs 10, so mana goes from 100 to 90; the ten ticks let the
		// bolt reach the sheep.
		assertEquals(100 - WandCore.NOTHING.getManaCosts(Spell.FIRE), alex.getMana());
		server.tick(10);

		assertEquals(200, sheep.getFireTicks());
	}

	@Test
	void withoutManaOrLevelNothingIsCast() {
		UUID id = UUID.randomUUID();
		// poor has 400 spent like alex but only 5 mana, below FIRE's cost of 10; novice has full
		// mana but only 100 spent, which is wizard level 1 against the level 3 that 400 gives.
		wizardEntry(id, 400, 5, 1, "FIRE:20");
		Wizard poor = wizard(join("Poor", id));
		hold(poor, Spell.FIRE.getBook());
		Sheep sheep = sheepAhead(5);
		click(poor, Action.LEFT_CLICK_AIR);

		UUID id2 = UUID.randomUUID();
		wizardEntry(id2, 100, 100, 1, "FIRE:20");
		Wizard novice = wizard(join("Novice", id2));
		hold(novice, Spell.FIRE.getBook());
		click(novice, Action.LEFT_CLICK_AIR);

		assertEquals(5, poor.getMana());
		assertEquals(100, novice.getMana());
		server.tick(10);
		assertEquals(0, sheep.getFireTicks());
	}

	@Test
	void rightClickCyclesTheActiveSpellAndWrapsAtBothEnds() {
		Wizard alex = alex();
		// DAMAGE is last in the list, so the first right-click wraps forward to FIRE; sneaking
		// reverses the direction, and two sneaking clicks from HEALING go to FIRE and then wrap
		// back to DAMAGE.
		hold(alex, bookOf("FIRE HEALING DAMAGE", "DAMAGE"));

		click(alex, Action.RIGHT_CLICK_AIR);
		assertEquals("FIRE", tag(alex.getInventory().getItemInOffHand(), "spellbookdata").getString("activeSpell"));
		server.tick(1);
		click(alex, Action.RIGHT_CLICK_AIR);
		assertEquals("HEALING", tag(alex.getInventory().getItemInOffHand(), "spellbookdata").getString("activeSpell"));
		assertEquals("§6Zauberbuch §7| §dHeilung", alex.getInventory().getItemInOffHand().getItemMeta().getDisplayName());
		server.tick(1);
		alex.setSneaking(true);
		click(alex, Action.RIGHT_CLICK_AIR);
		server.tick(1);
		click(alex, Action.RIGHT_CLICK_AIR);
		assertEquals("DAMAGE", tag(alex.getInventory().getItemInOffHand(), "spellbookdata").getString("activeSpell"));
		assertEquals("FIRE HEALING DAMAGE", tag(alex.getInventory().getItemInOffHand(), "spellbookdata").getString("spell"));
	}

	/** An enchanted book renamed in an anvil: a name, but no spellbookdata. */
	static ItemStack renamedBook() {
		ItemStack renamed = new ItemStack(Material.ENCHANTED_BOOK);
		ItemMeta meta = renamed.getItemMeta();
		meta.setDisplayName("Tagebuch");
		renamed.setItemMeta(meta);
		return renamed;
	}

	@Test
	void aRenamedEnchantedBookIsNoSpellBook() {
		Wizard alex = alex();
		hold(alex, renamedBook());
		click(alex, Action.LEFT_CLICK_AIR);
		alex.getInventory().setItemInMainHand(new ItemStack(Material.BOOK));
		click(alex, Action.LEFT_CLICK_AIR);

		// Mana stays at 100 after both clicks: the renamed book is not cast, and while it is held
		// the plain book's one-mana spell does not run either.
		assertEquals(100, alex.getMana());
	}

	@Test
	void aPlainBookCastsTheManaSpellForOneMana() {
		Wizard alex = alex();
		hold(alex, new ItemStack(Material.BOOK));

		click(alex, Action.LEFT_CLICK_AIR);

		assertEquals(99, alex.getMana());
		assertEquals(401, alex.getManaSpent());
	}

	@Test
	void theManaBoltTurnsABookOnAnEnchantingTableIntoAnySpellBook() {
		Wizard alex = alex();
		alex.setLevel(3);
		hold(alex, new ItemStack(Material.BOOK));
		world.getBlockAt(0, 64, 2).setType(Material.ENCHANTING_TABLE);
		world.dropItem(new Location(world, 0.5, 65.1, 2.5), new ItemStack(Material.BOOK, 3));

		click(alex, Action.LEFT_CLICK_AIR);
		server.tick(3);

		// The cast costs two experience levels, 3 to 1, and turns one of the three books on the
		// table into an enchanted book, leaving a stack of two.
		assertEquals(1, alex.getLevel());
		assertEquals(Material.ENCHANTED_BOOK, items().get(0).getItemStack().getType());
		assertEquals(new ItemStack(Material.BOOK, 2), items().get(1).getItemStack());
		// Every spell must resolve back from its own id, so any spell the table puts on a book can
		// be looked up again.
		assertEquals(Spell.values().length, Spell.BY_ID.size());
		for (Spell spell : Spell.values()) {
			assertEquals(spell, Spell.getSpell(spell.getId()));
		}
	}

	@Test
	void aCustomSpellBookAppliesItsPotionEffect() {
		Wizard alex = alex();
		net.minecraft.server.v1_13_R2.ItemStack nms = CraftItemStack.asNMSCopy(bookOf("CUSTOM", "NONE"));
		NBTTagCompound custom = new NBTTagCompound();
		custom.setString("potioneffecttype", "speed");
		custom.setInt("duration", 600);
		custom.setInt("mana", 10);
		custom.setString("category", "charm");
		custom.setInt("minLevel", 3);
		nms.getTag().set("customspelldata", custom);
		hold(alex, CraftItemStack.asBukkitCopy(nms));
		Sheep sheep = sheepAhead(4);

		click(alex, Action.LEFT_CLICK_AIR);
		// The custom mana of 10 is charged as it is, so 100 becomes 90; minLevel 3 matches the
		// level 3 that alex's 400 spent gives.
		assertEquals(90, alex.getMana());
		server.tick(10);

		assertEquals(600, sheep.getPotionEffect(PotionEffectType.SPEED).getDuration());
		assertFalse(alex.hasPotionEffect(PotionEffectType.SPEED));

		// The same compound is changed and set again, so the second book differs only in its
		// potion type; water fills one of the three dropped bottles instead of affecting an
		// entity.
		custom.setString("potioneffecttype", "water");
		nms.getTag().set("customspelldata", custom);
		hold(alex, CraftItemStack.asBukkitCopy(nms));
		world.dropItem(new Location(world, 0.5, 65.5, 2.5), new ItemStack(Material.GLASS_BOTTLE, 3));
		click(alex, Action.LEFT_CLICK_AIR);
		server.tick(3);
		assertEquals(new ItemStack(Material.GLASS_BOTTLE, 2), items().get(0).getItemStack());
		PotionMeta water = (PotionMeta) items().get(1).getItemStack().getItemMeta();
		assertEquals(PotionType.WATER, water.getBasePotionData().getType());
	}
}

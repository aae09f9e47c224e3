/*
 * Runs the plug-in's crafting recipes on the test host. Dragon's breath plus a book storing
 * exactly one mapped enchantment makes that spell's book. A spell book makes a scroll of its last
 * spell and is handed back without it. Stripped wood makes a stick, feather over blaze powder
 * makes a phoenix feather core, and the guide books carry their pages. Each test reads the grid
 * result from prepareCraft and inspects its meta and NBT compounds.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class CraftingTest extends HostTest {

	/**
	 * Stores each given enchantment at level 1 with level limits ignored; with none the book
	 * stores nothing.
	 */
	static ItemStack storing(Enchantment... enchantments) {
		ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
		for (Enchantment enchantment : enchantments) {
			meta.addStoredEnchant(enchantment, 1, true);
		}
		book.setItemMeta(meta);
		return book;
	}

	ItemStack spellBookFrom(ItemStack book) {
		// Dragon's breath goes in the first grid slot and the book in the second; the result is
		// null when no recipe matches.
		return server.prepareCraft(new ItemStack(Material.DRAGON_BREATH), book).getResult();
	}

	@Test
	void dragonsBreathAndAnEnchantedBookCraftASpellBook() {
		ItemStack result = spellBookFrom(storing(Enchantment.FIRE_ASPECT));

		assertEquals(Material.ENCHANTED_BOOK, result.getType());
		assertEquals("§dZauberbuch §7| §dFeuer", result.getItemMeta().getDisplayName());
		// The spellbookdata compound names the book's spells and the active one; a freshly crafted
		// book shows NONE as active.
		NBTTagCompound data = tag(result, "spellbookdata");
		assertEquals("FIRE", data.getString("spell"));
		assertEquals("NONE", data.getString("activeSpell"));
	}

	@Test
	void eachStoredEnchantmentGivesItsSpellBook() {
		// LinkedHashMap keeps insertion order, so the first mismatch reported is always the same
		// enchantment.
		Map<Enchantment, Spell> spells = new LinkedHashMap<>();
		spells.put(Enchantment.MENDING, Spell.HEALING);
		spells.put(Enchantment.PROTECTION_ENVIRONMENTAL, Spell.PROTECTION);
		spells.put(Enchantment.FIRE_ASPECT, Spell.FIRE);
		spells.put(Enchantment.KNOCKBACK, Spell.KNOCKBACK);
		spells.put(Enchantment.DAMAGE_ALL, Spell.DAMAGE);
		spells.put(Enchantment.DIG_SPEED, Spell.MINING);
		spells.put(Enchantment.VANISHING_CURSE, Spell.PORTKEY);
		spells.put(Enchantment.DURABILITY, Spell.GROW);
		spells.put(Enchantment.DAMAGE_UNDEAD, Spell.TICKLE_CHARM);
		spells.put(Enchantment.PROTECTION_EXPLOSIONS, Spell.BOMBARDA);
		spells.put(Enchantment.OXYGEN, Spell.UNDERWATER);
		spells.put(Enchantment.ARROW_DAMAGE, Spell.OSSEUS_PULVERIS);
		spells.put(Enchantment.LOYALTY, Spell.HEXENZAUBER);
		spells.put(Enchantment.ARROW_INFINITE, Spell.BLINDNESS_HEX);
		spells.put(Enchantment.CHANNELING, Spell.MAGIC_CRAFTING);
		spells.put(Enchantment.FROST_WALKER, Spell.PATRONUS);
		spells.put(Enchantment.THORNS, Spell.ILLAGER);
		spells.put(Enchantment.LURE, Spell.LIFESTEALING);
		spells.put(Enchantment.DEPTH_STRIDER, Spell.ELDER_CURSE);
		spells.put(Enchantment.IMPALING, Spell.PETRIFICUS_TOTALUS);
		spells.put(Enchantment.ARROW_FIRE, Spell.CRUCIATUS);
		spells.put(Enchantment.ARROW_KNOCKBACK, Spell.LEVITA_COBIDODO);
		spells.put(Enchantment.DAMAGE_ARTHROPODS, Spell.ENGINE);
		spells.put(Enchantment.LOOT_BONUS_BLOCKS, Spell.ZOMBIE_HEALING);
		spells.put(Enchantment.LOOT_BONUS_MOBS, Spell.NECRO);
		spells.put(Enchantment.PROTECTION_PROJECTILE, Spell.MODERATIO_AUCTORIS);

		// The crafted book must equal the one Spell.getBook builds, meta and NBT included; the
		// enchantment name is the failure message.
		spells.forEach((enchantment, spell) -> assertEquals(spell.getBook(), spellBookFrom(storing(enchantment)),
				enchantment.getName()));
	}

	@Test
	void aBookStoringNoneTwoOrAnUnknownEnchantmentGivesNoSpellBook() {
		// No enchantment, two enchantments, or silk touch, which maps to no spell, all fail to
		// match.
		assertNull(spellBookFrom(storing()));
		assertNull(spellBookFrom(storing(Enchantment.FIRE_ASPECT, Enchantment.MENDING)));
		assertNull(spellBookFrom(storing(Enchantment.SILK_TOUCH)));
	}

	@Test
	void aSpellBookCraftsAScrollAndATwoSpellBookKeepsTheRest() {
		// A spell book alone in the grid is enough to craft its scroll.
		ItemStack scroll = server.prepareCraft(Spell.FIRE.getBook()).getResult();
		assertEquals(Material.PAPER, scroll.getType());
		assertEquals("§dZauberspruch", scroll.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§7Feuer"), scroll.getItemMeta().getLore());
		assertEquals("FIRE", tag(scroll, "spelldata").getString("spell"));

		// Replaces the fire book's NBT so it holds FIRE and HEALING, with FIRE active.
		ItemStack twoSpells = Spell.FIRE.getBook();
		net.minecraft.server.v1_13_R2.ItemStack nms = CraftItemStack.asNMSCopy(twoSpells);
		NBTTagCompound data = new NBTTagCompound();
		data.setString("spell", "FIRE HEALING");
		data.setString("activeSpell", "FIRE");
		nms.getTag().set("spellbookdata", data);
		// The fifth argument lands in matrix index 4, where the book is read back after crafting.
		CraftInventoryCrafting grid = server.prepareCraft(null, null, null, null, CraftItemStack.asBukkitCopy(nms));
		// The scroll takes the last spell in the list, HEALING, not the active one.
		assertEquals("HEALING", tag(grid.getResult(), "spelldata").getString("spell"));

		// Crafting first empties the slot; only after one tick does the book return, holding FIRE
		// alone with FIRE still active.
		server.craft(grid);
		assertNull(grid.getMatrix()[4]);
		server.tick(1);
		ItemStack kept = grid.getMatrix()[4];
		assertEquals("FIRE", tag(kept, "spellbookdata").getString("spell"));
		assertEquals("FIRE", tag(kept, "spellbookdata").getString("activeSpell"));
	}

	@Test
	void strippedWoodCraftsAStickAndFeatherOverBlazePowderACore() {
		// Stripped oak in slots 1 and 4, one above the other, makes a stick whose stickdata names
		// the wood.
		ItemStack stick = server.prepareCraft(null, new ItemStack(Material.STRIPPED_OAK_WOOD), null, null,
				new ItemStack(Material.STRIPPED_OAK_WOOD)).getResult();
		assertEquals(Material.STICK, stick.getType());
		assertEquals("§7Stab", stick.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§7Eichenholz"), stick.getItemMeta().getLore());
		assertEquals("OAK", tag(stick, "stickdata").getString("wood"));

		// Feather in slot 0 over blaze powder in slot 3 matches WandCore's one-column recipe.
		ItemStack core = server.prepareCraft(new ItemStack(Material.FEATHER), null, null,
				new ItemStack(Material.BLAZE_POWDER)).getResult();
		assertEquals(Material.FIREWORK_STAR, core.getType());
		assertTrue(core.getItemMeta().hasDisplayName());
		assertEquals(Arrays.asList("§7Phönixfeder"), core.getItemMeta().getLore());
		assertEquals("PHOENIX_FEATHER", tag(core, "coredata").getString("core"));
		// A freshly crafted core is not yet enchanted; magic crafting sets the flag later.
		assertFalse(tag(core, "coredata").getBoolean("enchanted"));
	}

	@Test
	void guideBooksHaveTheirPages() {
		// The guide is a written book whose fifth page carries a click event leading back to page
		// 1.
		ItemStack guide = Items.getAllwissend();
		BookMeta meta = (BookMeta) guide.getItemMeta();
		assertEquals(Material.WRITTEN_BOOK, guide.getType());
		assertEquals("Zauberbuch", meta.getTitle());
		assertTrue(meta.getPage(1).startsWith("§lSpells:"));
		assertEquals("Click me", meta.getPage(5));
		// The spigot page list is zero-based, so index 4 is page 5 as read through getPage.
		BaseComponent[] last = meta.spigot().getPages().get(4);
		assertEquals(ClickEvent.Action.CHANGE_PAGE, last[0].getClickEvent().getAction());
		assertEquals("1", last[0].getClickEvent().getValue());

		BookMeta portkey = (BookMeta) Items.getPortKey().getItemMeta();
		assertTrue(portkey.getPage(2).startsWith("Zunächt muss"));
		ItemMeta bean = Items.getBohne().getItemMeta();
		assertEquals("Zauberbohne", bean.getDisplayName());
	}
}

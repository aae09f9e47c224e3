/*
 * Checks a wizard's mana bookkeeping: regeneration each second with an action bar, the cap of 100,
 * the level derived from total mana spent, the resetting of out-of-range stored values, and
 * wand-core cost modifiers.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class WizardTest extends HostTest {

	Wizard wizard(int manaSpent, int mana, int regeneration) {
		UUID id = UUID.randomUUID();
		wizardEntry(id, manaSpent, mana, regeneration);
		return wizard(join("W" + manaSpent, id));
	}

	@Test
	void manaRegeneratesEachSecondWithAnActionBar() {
		Wizard w = wizard(0, 0, 5);
		// The first regeneration comes on the first tick and the next one 20 ticks later, taking
		// mana from 0 to 5 to 10, with one action bar each.
		server.tick(1);
		assertEquals(5, w.getMana());
		server.tick(20);
		assertEquals(10, w.getMana());

		List<String> bars = ((CraftPlayer) w.getActualPlayer()).getHandle().actionBars;
		assertEquals(2, bars.size());
		// Ten aqua bars for the mana, grey ones for the rest up to 100.
		assertTrue(bars.get(1).matches("(§.)*Mana: (§b\\|){10}(§7\\|){90}"), bars.get(1));
	}

	@Test
	void regenerationStopsAtTheMaximum() {
		Wizard w = wizard(0, 98, 5);
		// 98 plus 5 is capped at 100; the later regenerations at ticks 21 and 41 change nothing
		// and add no bar.
		server.tick(41);
		assertEquals(100, w.getMana());
		assertEquals(1, ((CraftPlayer) w.getActualPlayer()).getHandle().actionBars.size());
	}

	@Test
	void crossingOneHundredSpentShowsTheLevelUp() {
		Wizard w = wizard(99, 100, 1);
		// 99 plus the plain book's one mana reaches 100, which gives level 1 and its title; the
		// second click, to 101, adds no title.
		hold(w, new ItemStack(Material.BOOK));
		click(w, Action.LEFT_CLICK_AIR);

		assertEquals(1, w.getWizardLevel());
		assertEquals(Arrays.asList("§6§kx|§bNeues Level! §7(lvl 1)"), titles(w));
		server.tick(1);
		click(w, Action.LEFT_CLICK_AIR);
		assertEquals(1, titles(w).size());
	}

	@Test
	void levelsDoubleInCost() {
		// Level n starts at 100 times 2 to the power n minus 1: 100 for level 1, 400 for 3, 1600
		// for 5 and 52428800 for 20; a negative amount spent counts as 0.
		int[][] levels = { { -5, 0 }, { 99, 0 }, { 100, 1 }, { 399, 2 }, { 400, 3 }, { 1600, 5 }, { 52428799, 19 },
				{ 52428800, 20 } };
		for (int[] level : levels) {
			assertEquals(level[1], wizard(level[0], 0, 1).getWizardLevel(), level[0] + " spent");
		}
		assertEquals(0, wizard(-5, 0, 1).getManaSpent());
	}

	@Test
	void manaAndRegenerationStayInTheirBounds() {
		Wizard w = wizard(0, 150, 101);
		// Out-of-range stored values are reset rather than clamped: 150 mana becomes 0 and a
		// regeneration of 101 becomes 1.
		assertEquals(0, w.getMana());
		assertEquals(1, w.getManaRegenerationPerSecond());

		// As asserted, the first argument of spendMana sets the mana, which becomes 0 outside 0 to
		// 100; the second argument adds to the spent total, and true also adds it to the dark
		// total.
		w.spendMana(101, 3, false);
		w.spendMana(-1, 4, true);
		assertEquals(0, w.getMana());
		assertEquals(7, w.getManaSpent());
		assertEquals(4, w.getDarkManaSpent());
		w.spendMana(60, 0, false);
		assertEquals(60, w.getMana());
	}

	@Test
	void aPhoenixFeatherHalvesHealingAndProtection() {
		assertEquals(10, WandCore.NOTHING.getManaCosts(Spell.FIRE));
		assertEquals(10, WandCore.NOTHING.getManaCosts(Spell.HEALING));
		assertEquals(5, WandCore.PHOENIX_FEATHER.getManaCosts(Spell.HEALING));
		assertEquals(5, WandCore.PHOENIX_FEATHER.getManaCosts(Spell.PROTECTION));
		// 15 halved is 7.5, which comes out as 8.
		assertEquals(8, WandCore.PHOENIX_FEATHER.getManaCosts(15, Spellcategory.HEALING));
		assertEquals(10, WandCore.PHOENIX_FEATHER.getManaCosts(Spell.FIRE));

		Wizard alex = alex();
		alex.getInventory().setItemInMainHand(new Wand(alex, WandCore.PHOENIX_FEATHER, WoodType.SWAMP).getWand());
		alex.getInventory().setItemInOffHand(Spell.HEALING.getBook());
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals(95, alex.getMana());
	}
}

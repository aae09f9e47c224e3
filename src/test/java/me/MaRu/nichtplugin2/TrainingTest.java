/*
 * Drives spell training through clicks: trainee() holds a plain book with the FIRE spellbook in
 * the off hand and left-clicks to start, each move() turns the view and then right-clicks so that
 * the change of view is read as one movement, and a closing left-click ends the training. The chat
 * lines the player receives record each step, and the FIRE skill level shows the outcome.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TrainingTest extends HostTest {

	Wizard trainee() {
		Wizard alex = alex();
		alex.getInventory().setItemInMainHand(new ItemStack(Material.BOOK));
		alex.getInventory().setItemInOffHand(Spell.FIRE.getBook());
		click(alex, Action.LEFT_CLICK_AIR);
		return alex;
	}

	void move(Wizard w, float yaw, float pitch) {
		look(w, yaw, pitch);
		click(w, Action.RIGHT_CLICK_AIR);
		server.tick(1);
	}

	/**
	 * Throws IndexOutOfBoundsException when fewer than count messages were sent.
	 */
	List<String> last(Wizard w, int count) {
		List<String> all = messages(w);
		return all.subList(all.size() - count, all.size());
	}

	@Test
	void theSpellsMovementsTrainIt() {
		Wizard alex = trainee();
		move(alex, -45, 0);
		move(alex, 0, 0);
		click(alex, Action.LEFT_CLICK_AIR);

		assertEquals(Arrays.asList("§dspell training started", "§dLeft", "§dRight", "§dSpell trained"), messages(alex));
		// A matching sequence takes FIRE from 20 to 21.
		assertEquals(21, alex.getSkillLevel(Spell.FIRE));
	}

	@Test
	void aWrongSequenceLowersTheBook() {
		Wizard alex = trainee();
		move(alex, 45, 0);
		move(alex, 0, 0);
		click(alex, Action.LEFT_CLICK_AIR);

		assertEquals(Arrays.asList("§dRight", "§dLeft", "§dspellbook lowered"), last(alex, 3));
		assertEquals(20, alex.getSkillLevel(Spell.FIRE));
	}

	@Test
	void turnsAndTiltsReadAsMovements() {
		Wizard alex = trainee();
		move(alex, 0, 0);
		move(alex, -45, 0);
		move(alex, 0, 0);
		move(alex, 45, 0);
		move(alex, 45, -30);
		move(alex, 45, 0);
		// Going from 45, 0 to 0, 30 turns left and tilts down at once, which reads as Down-Left;
		// the half turn to 180 cancels.
		move(alex, 0, 30);
		move(alex, 180, 0);

		assertEquals(Arrays.asList("§dJab", "§dLeft", "§dRight", "§dRight", "§dUp", "§dDown", "§dDown-Left",
				"§dCancelled"), last(alex, 8));
	}
}

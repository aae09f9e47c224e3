/*
 * Checks what the plug-in does when it is enabled, disabled or quit by a player. It writes its
 * config and registers its recipes in a fixed order. It saves online wizards under players.<uuid>
 * on disable or quit. It restores them both on rejoin and when it is enabled with players already
 * online.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.jupiter.api.Test;

class LifecycleTest extends HostTest {
	/**
	 * The config the plug-in writes inside the plugins folder that HostTest clears.
	 */
	static final File CONFIG = new File("plugins/NichtPlugin/config.yml");

	@Test
	void startingWritesTheConfigAndRegistersTheRecipes() {
		assertTrue(CONFIG.isFile());
		List<String> results = new ArrayList<>();
		for (Recipe recipe : server.getRecipes()) {
			ItemStack result = recipe.getResult();
			// Type plus display name identifies each result; the list keeps the order the server
			// returns.
			results.add(result.getType() + " " + result.getItemMeta().getDisplayName());
		}
		// Six stick recipes and one core recipe: WandCore.NOTHING builds none, so PHOENIX_FEATHER
		// gives the only core.
		assertEquals(Arrays.asList("ENCHANTED_BOOK " + Main.CRAFTING_BOOK_TAG, "PAPER " + Main.CRAFTING_SPELL_TAG,
				"STICK §7Stab", "STICK §7Stab", "STICK §7Stab", "STICK §7Stab", "STICK §7Stab", "STICK §7Stab",
				"FIREWORK_STAR §7Zauberstabkern"), results);
	}

	@Test
	void stoppingSavesTheWizardsOnline() {
		Wizard alex = alex();
		// Raises FIRE from 20 to 21 before the restart, so the save has a change to record.
		alex.skillSpell(Spell.FIRE);
		restart();

		ConfigurationSection saved = YamlConfiguration.loadConfiguration(CONFIG)
				.getConfigurationSection("players." + alex.getUniqueId());
		assertEquals(100, saved.getInt("mana"));
		assertEquals(400, saved.getInt("manaSpent"));
		// The saved skill list has no fixed order, so it is sorted before comparing.
		assertEquals(Arrays.asList("FIRE:21", "HEALING:20"), sorted(saved.getStringList("skills")));
	}

	static List<String> sorted(List<String> list) {
		// A null comparator sorts in place by natural order.
		list.sort(null);
		return list;
	}

	@Test
	void aWizardWhoQuitsIsTheSameWizardOnReturning() {
		Wizard alex = alex();
		// Sets mana to 70 and records 30 spent, as the checks after rejoining show: mana spent 400
		// plus 30 is 430, and dark mana spent is 30.
		alex.spendMana(70, 30, true);
		alex.skillSpell(Spell.DAMAGE);
		UUID id = alex.getUniqueId();
		// Quitting alone writes the record, without any restart.
		server.quit(server.getPlayer(id));

		ConfigurationSection saved = YamlConfiguration.loadConfiguration(CONFIG).getConfigurationSection("players." + id);
		// Exactly the six keys wizardEntry writes, none added or dropped.
		assertEquals(Arrays.asList("darkManaSpent", "mana", "manaSpent", "regeneration", "skills", "spirit"),
				sortedKeys(saved));
		assertEquals(0, saved.getInt("spirit"));

		Wizard back = wizard(join("Alex", id));
		assertEquals(70, back.getMana());
		assertEquals(430, back.getManaSpent());
		assertEquals(30, back.getDarkManaSpent());
		// Spirit 0 reads back as MagicSpirit.RABBIT.
		assertEquals(MagicSpirit.RABBIT, back.getMagicSpirit());
		// DAMAGE, absent from the entry, reaches level 1 after one skillSpell.
		assertEquals(1, back.getSkillLevel(Spell.DAMAGE));
		assertEquals(20, back.getSkillLevel(Spell.HEALING));
	}

	static List<String> sortedKeys(ConfigurationSection section) {
		return sorted(new ArrayList<>(section.getKeys(false)));
	}

	@Test
	void enablingWithPlayersOnlineRestoresTheirWizards() {
		Wizard alex = alex();
		alex.spendMana(42, 0, false);
		UUID id = alex.getUniqueId();
		// The old plug-in saves Alex on disable; on the new server he joins before the plug-in
		// starts, so enabling has to pick up players already online.
		server.getPluginManager().disablePlugin(plugin);

		server = new CraftServer();
		world = server.getWorld("world");
		CraftPlayer online = join("Alex", id);
		plugin = server.startPlugin();

		Wizard restored = wizard(online);
		assertNotNull(restored);
		assertEquals(42, restored.getMana());
		// 400 mana spent reads back as wizard level 3.
		assertEquals(3, restored.getWizardLevel());
		assertEquals(20, restored.getSkillLevel(Spell.FIRE));
		// Restoring the wizard puts nothing into the main hand.
		assertEquals(Material.AIR, online.getInventory().getItemInMainHand().getType());
	}
}

// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL"),
			PROTECTION_EXPLOSIONS = new Enchantment("PROTECTION_EXPLOSIONS"),
			PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE"), OXYGEN = new Enchantment("OXYGEN"),
			THORNS = new Enchantment("THORNS"), DEPTH_STRIDER = new Enchantment("DEPTH_STRIDER"),
			FROST_WALKER = new Enchantment("FROST_WALKER"), DAMAGE_ALL = new Enchantment("DAMAGE_ALL"),
			DAMAGE_UNDEAD = new Enchantment("DAMAGE_UNDEAD"), DAMAGE_ARTHROPODS = new Enchantment("DAMAGE_ARTHROPODS"),
			KNOCKBACK = new Enchantment("KNOCKBACK"), FIRE_ASPECT = new Enchantment("FIRE_ASPECT"),
			LOOT_BONUS_MOBS = new Enchantment("LOOT_BONUS_MOBS"), DIG_SPEED = new Enchantment("DIG_SPEED"),
			SILK_TOUCH = new Enchantment("SILK_TOUCH"), DURABILITY = new Enchantment("DURABILITY"),
			LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS"), ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE"),
			ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK"), ARROW_FIRE = new Enchantment("ARROW_FIRE"),
			ARROW_INFINITE = new Enchantment("ARROW_INFINITE"), LURE = new Enchantment("LURE"),
			LOYALTY = new Enchantment("LOYALTY"), IMPALING = new Enchantment("IMPALING"),
			CHANNELING = new Enchantment("CHANNELING"), MENDING = new Enchantment("MENDING"),
			VANISHING_CURSE = new Enchantment("VANISHING_CURSE");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	/**
	 * Gives only the name; Bukkit's toString also shows the namespaced key.
	 */
	@Override
	public String toString() {
		return "Enchantment[" + name + "]";
	}
}

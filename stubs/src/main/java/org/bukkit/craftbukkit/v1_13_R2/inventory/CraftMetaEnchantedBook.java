// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class CraftMetaEnchantedBook extends CraftMetaItem implements EnchantmentStorageMeta {
	private final Map<Enchantment, Integer> stored = new LinkedHashMap<>();

	@Override
	public boolean hasStoredEnchants() {
		return !stored.isEmpty();
	}

	@Override
	public boolean hasStoredEnchant(Enchantment enchantment) {
		return stored.containsKey(enchantment);
	}

	@Override
	public Map<Enchantment, Integer> getStoredEnchants() {
		return new LinkedHashMap<>(stored);
	}

	/**
	 * Stores any level and ignores ignoreLevelRestriction; CraftBukkit refuses an out-of-range
	 * level and returns false unless that flag is set.
	 */
	@Override
	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return !Integer.valueOf(level).equals(stored.put(enchantment, level));
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (!stored.isEmpty()) {
			map.put("stored-enchants", enchantMap(stored));
		}
		return map;
	}

	@Override
	public void load(Map<String, Object> map) {
		super.load(map);
		stored.clear();
		readEnchants(map.get("stored-enchants"), stored);
	}
}

// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
	boolean hasStoredEnchants();

	boolean hasStoredEnchant(Enchantment enchantment);

	Map<Enchantment, Integer> getStoredEnchants();

	boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}

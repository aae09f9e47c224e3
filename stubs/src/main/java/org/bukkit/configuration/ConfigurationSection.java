// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * Values under paths of keys joined by '.'; empty keys are skipped, so ".a.b" is "a.b" under this
 * section.
 */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Object get(String path);

	/** A null value removes the path. */
	void set(String path, Object value);

	ConfigurationSection getConfigurationSection(String path);

	int getInt(String path);

	double getDouble(String path);

	String getString(String path);

	List<String> getStringList(String path);

	ItemStack getItemStack(String path);
}

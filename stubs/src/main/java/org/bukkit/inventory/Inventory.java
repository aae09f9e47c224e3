// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory;

public interface Inventory extends Iterable<ItemStack> {
	int getSize();

	/** The title the inventory was created with. */
	String getName();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();
}

// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	/** Never null: an empty hand holds AIR. */
	ItemStack getItemInMainHand();

	void setItemInMainHand(ItemStack item);

	/** Never null: an empty hand holds AIR. */
	ItemStack getItemInOffHand();

	void setItemInOffHand(ItemStack item);

	int getHeldItemSlot();

	void setHeldItemSlot(int slot);
}

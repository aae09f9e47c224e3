// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
	String getName();

	PlayerInventory getInventory();

	/** The item in the main hand. */
	ItemStack getItemInHand();

	InventoryView openInventory(Inventory inventory);

	InventoryView openMerchant(Merchant merchant, boolean force);

	/** Closes the open inventory, firing InventoryCloseEvent. */
	void closeInventory();
}

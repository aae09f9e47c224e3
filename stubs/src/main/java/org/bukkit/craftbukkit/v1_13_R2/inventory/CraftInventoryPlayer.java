// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots 0-8 are the hotbar, 0-35 the storage, 40 the off hand. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
	private static final int OFF_HAND = 40;
	private int heldItemSlot;

	public CraftInventoryPlayer() {
		super("Inventory", 41);
	}

	private ItemStack orAir(ItemStack item) {
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	@Override
	public ItemStack getItemInMainHand() {
		return orAir(getItem(heldItemSlot));
	}

	@Override
	public void setItemInMainHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}

	@Override
	public ItemStack getItemInOffHand() {
		return orAir(getItem(OFF_HAND));
	}

	@Override
	public void setItemInOffHand(ItemStack item) {
		setItem(OFF_HAND, item);
	}

	@Override
	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	@Override
	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		this.heldItemSlot = slot;
	}
}

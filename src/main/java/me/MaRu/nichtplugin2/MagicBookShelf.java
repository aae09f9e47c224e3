/*
 * Pairs a bookshelf block location with the five-slot hopper inventory that holds its items. The
 * constructors create an empty inventory, fill one from five stacks into slots 0 to 4, or wrap an
 * inventory that already exists.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MagicBookShelf {

	private Inventory inv;
	private Location loc;
	
	public MagicBookShelf(Location loc) {
		this.loc = loc;
		// This title is the one InventoryCloseEventListener checks to recognise shelf inventories.
		this.inv = Bukkit.createInventory(null, InventoryType.HOPPER, "§7Bücherregal");
	}
	
	public MagicBookShelf(Location loc, ItemStack s1,ItemStack s2,ItemStack s3,ItemStack s4,ItemStack s5) {
		this.loc = loc;
		this.inv = Bukkit.createInventory(null, InventoryType.HOPPER, "§7Bücherregal");
		this.inv.setItem(0, s1);
		this.inv.setItem(1, s2);
		this.inv.setItem(2, s3);
		this.inv.setItem(3, s4);
		this.inv.setItem(4, s5);
	}
	
	/**
	 * Keeps the given inventory itself, so the shelf holds the same items the player just closed.
	 */
	public MagicBookShelf(Location loc, Inventory inv) {
		this.loc = loc;
		this.inv = inv;
	}
	
	public Location getLocation() {
		return this.loc;
	}
	
	public Inventory getInventory() {
		return this.inv;
	}
}

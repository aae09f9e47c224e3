// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

/** Fired when the crafting grid matches a recipe, before the result is shown. */
public class PrepareItemCraftEvent extends Event {
	private final CraftingInventory inventory;

	public PrepareItemCraftEvent(CraftingInventory what) {
		this.inventory = what;
	}

	public Recipe getRecipe() {
		return inventory.getRecipe();
	}

	public CraftingInventory getInventory() {
		return inventory;
	}
}

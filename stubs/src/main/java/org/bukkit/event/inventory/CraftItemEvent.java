// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

/** Fired when the result is taken, before the grid gives up its ingredients. */
public class CraftItemEvent extends Event implements Cancellable {
	private final Recipe recipe;
	private final CraftingInventory inventory;

	public CraftItemEvent(Recipe recipe, CraftingInventory what) {
		this.recipe = recipe;
		this.inventory = what;
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}
}

// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.Arrays;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/** Slot 0 is the result, slots 1-9 the grid row by row. */
public class CraftInventoryCrafting extends CraftInventory implements CraftingInventory {
	private final Recipe recipe;

	public CraftInventoryCrafting(ItemStack[] matrix, Recipe recipe) {
		super("Crafting", 10);
		this.recipe = recipe;
		setMatrix(matrix);
	}

	@Override
	public ItemStack[] getMatrix() {
		return Arrays.copyOfRange(getContents(), 1, 10);
	}

	@Override
	public void setMatrix(ItemStack[] contents) {
		for (int i = 0; i < 9; i++) {
			setItem(i + 1, i < contents.length ? contents[i] : null);
		}
	}

	@Override
	public ItemStack getResult() {
		return getItem(0);
	}

	@Override
	public void setResult(ItemStack newResult) {
		setItem(0, newResult);
	}

	@Override
	public Recipe getRecipe() {
		return recipe;
	}
}

// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<>();

	/**
	 * maxUses is ignored here, but Bukkit keeps it.
	 */
	public MerchantRecipe(ItemStack result, int maxUses) {
		this.result = result.clone();
	}

	public void addIngredient(ItemStack item) {
		ingredients.add(item.clone());
	}

	public List<ItemStack> getIngredients() {
		return new ArrayList<>(ingredients);
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}

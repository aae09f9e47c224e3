// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantRecipe;

public class CraftMerchant implements Merchant {
	private final String title;
	private final List<MerchantRecipe> recipes = new ArrayList<>();

	public CraftMerchant(String title) {
		this.title = title;
	}

	/** The title of the trade window. */
	public String getTitle() {
		return title;
	}

	@Override
	public List<MerchantRecipe> getRecipes() {
		return new ArrayList<>(recipes);
	}

	@Override
	public void setRecipes(List<MerchantRecipe> newRecipes) {
		recipes.clear();
		recipes.addAll(newRecipes);
	}
}

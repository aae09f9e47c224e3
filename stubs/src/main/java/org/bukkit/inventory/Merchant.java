// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.List;

public interface Merchant {
	List<MerchantRecipe> getRecipes();

	void setRecipes(List<MerchantRecipe> recipes);
}

/*
 * Collects item-for-item offers under a title. On openTrading it builds a new server merchant from
 * them and opens it for the given player. Each offer becomes one recipe, in the order it was
 * added.
 */
package me.MaRu.nichtplugin2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.MerchantRecipe;

/**
 * A trade window with a title and offers, opened through the server's merchant.
 */
public class Merchant {

	private String title;
	private Player customer;
	private List<MerchantOffer> offers = new ArrayList<>();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCustomer(Player customer) {
		this.customer = customer;
	}

	public void addOffer(MerchantOffer offer) {
		offers.add(offer);
	}

	public void openTrading(Player p) {
		org.bukkit.inventory.Merchant merchant = Bukkit.createMerchant(title);
		List<MerchantRecipe> recipes = new ArrayList<>();
		for(MerchantOffer offer : offers) {
			// Integer.MAX_VALUE as the maximum uses keeps an offer from running out.
			MerchantRecipe recipe = new MerchantRecipe(offer.getSells(), Integer.MAX_VALUE);
			recipe.addIngredient(offer.getBuys());
			recipes.add(recipe);
		}
		merchant.setRecipes(recipes);
		p.openMerchant(merchant, true);
	}
}

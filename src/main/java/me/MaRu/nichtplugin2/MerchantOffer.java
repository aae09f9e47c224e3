/*
 * Pairs the item a customer hands over with the item received; Merchant turns each pair into one
 * recipe.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.inventory.ItemStack;

/**
 * The customer pays buys and gets sells.
 */
public class MerchantOffer {

	private ItemStack buys;
	private ItemStack sells;

	public MerchantOffer(ItemStack buys, ItemStack sells) {
		this.buys = buys;
		this.sells = sells;
	}

	public ItemStack getBuys() {
		return buys;
	}

	public ItemStack getSells() {
		return sells;
	}
}

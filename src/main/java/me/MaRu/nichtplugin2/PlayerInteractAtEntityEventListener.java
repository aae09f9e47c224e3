/*
 * Handles a right-click on a witch. When the player is a Wizard and the witch is in
 * EntityTargetEntityEventListener.peacefulWitches, the normal interaction is cancelled and a
 * Merchant trading window opens for that wizard with one offer. Non-wizards and other witches keep
 * the default behaviour.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Witch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractAtEntityEventListener implements Listener{
	@EventHandler
	public void onInteract(PlayerInteractAtEntityEvent e) {
		Player p = e.getPlayer();
		Entity ent = e.getRightClicked();
		if(ent instanceof Witch) {
			NichtPlayer np = NichtPlayer.getPlayer(p.getUniqueId());
			if(np instanceof Wizard) {
				Witch wi = (Witch) ent;	
				if(EntityTargetEntityEventListener.peacefulWitches.contains(wi)) {
					Wizard w = (Wizard) np;
					e.setCancelled(true);
					Merchant m = new Merchant();
					m.setTitle("§8Hexe");
					m.setCustomer(w);
					// The offer pairs a book with a glass bottle, in the buys-then-sells order of
					// getOffer.
					m.addOffer(getOffer(Material.BOOK, Material.GLASS_BOTTLE));
					m.openTrading(w);
				}
			}
		}
	}
	
	/**
	 * Builds a MerchantOffer from single-item stacks, passing the bought material first and the
	 * sold one second.
	 */
	public static MerchantOffer getOffer(Material buys, Material sells) {
		MerchantOffer o = new MerchantOffer(new ItemStack(buys),new ItemStack(sells));
		return o;
	}
}

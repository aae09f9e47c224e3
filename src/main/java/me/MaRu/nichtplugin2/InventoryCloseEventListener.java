/*
 * When a player closes a bookshelf inventory, recognised by its title, that they opened through
 * BookShelfs.bookShelfInteract, it may be stored. If it holds any item and is not already stored,
 * it becomes a new MagicBookShelf at the clicked block. The click record is removed in either
 * case.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCloseEventListener implements Listener{

	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		Inventory inv = e.getInventory();
		if(inv.getName().equals("§7Bücherregal")) {
			Player p = (Player) e.getPlayer();
			if(BookShelfs.clicks.containsKey(p)) {
				boolean found = false;
				boolean hasContent = false;
				for(ItemStack itemstack : inv.getContents()) {
					if(itemstack != null) {
						hasContent = true;
						break;
					}
				}
				if(hasContent) {
					for(MagicBookShelf s : BookShelfs.shelfs) {
						// A stored shelf's own inventory matches here, so reopening an existing
						// shelf adds no second entry.
						if(s.getInventory().equals(inv)) {
							found = true;
							break;
						}
					}
					if(!found) {
						MagicBookShelf s = new MagicBookShelf(BookShelfs.clicks.get(p).getLocation(),inv);
						BookShelfs.shelfs.add(s);
					}
				}
				BookShelfs.clicks.remove(p);
			}
		}
	}
}

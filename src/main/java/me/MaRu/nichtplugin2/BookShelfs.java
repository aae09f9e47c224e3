/*
 * Keeps the bookshelf blocks that hold a five-slot hopper inventory, and the block each player
 * last opened. bookShelfInteract records the clicked block in clicks and opens either the stored
 * inventory or a fresh one. InventoryCloseEventListener later stores a fresh one that holds items
 * as a MagicBookShelf. Breaking a shelf drops and forgets its contents, and the list is written to
 * and rebuilt from the "bookshelfs" section of Main.cfg.
 */
package me.MaRu.nichtplugin2;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BookShelfs {
	
	/**
	 * Shelves are matched by block location, and every lookup stops at the first match.
	 */
	public static LinkedList<MagicBookShelf> shelfs = new LinkedList<>();
	/**
	 * Last bookshelf block opened by each player, read and removed when the shelf inventory
	 * closes.
	 */
	public static HashMap<Player, Block> clicks = new HashMap<>();
	
	public static void bookShelfInteract(Player p, Block b) {
		boolean found = false;
		Inventory inv = null;
		clicks.put(p,b);
		for(MagicBookShelf s : shelfs) {
			if(s.getLocation().equals(b.getLocation())) {
				inv = s.getInventory();
				found = true;
				break;
			}
		}
		// The fresh inventory is not added to shelfs here, so opening and closing an empty shelf
		// adds nothing.
		if(!found)
			inv = Bukkit.createInventory(null, InventoryType.HOPPER, "§7Bücherregal");
		p.openInventory(inv);	
	}
	
	public static void checkForBlockBreak(Block b) {
		if(b.getType().equals(Material.BOOKSHELF)) {
			for(MagicBookShelf s : shelfs) {
				if(s.getLocation().equals(b.getLocation())) {
					// Iterating the inventory visits every slot, and empty slots come back null
					// and are skipped.
					for(ItemStack stack : s.getInventory()) {
						if(stack != null) {
							b.getWorld().dropItem(b.getLocation(), stack);
						}
					}
					// Removing inside the for-each loop works only because the loop breaks right
					// after.
					shelfs.remove(s);
					break;
				}
			}
		}
	}
	
	public static void loadBookShelfsFromCFG() {
		LinkedList<MagicBookShelf> sl = new LinkedList<>();
		ConfigurationSection section = Main.cfg.getConfigurationSection("bookshelfs");
		// With a missing or empty section nothing changes, and the current list is kept.
		if(section != null && !(section.getKeys(false).isEmpty())) {
			for(String key : section.getKeys(false)) {
				// Keys have the form world_x_y_z, as written by saveBookShelfsToCFG; the world name
				// may itself contain "_", so the coordinates are the last three parts.
				String[] l = key.split("_");
				try {
					// Example: key "my_world_10_64_-5" splits into five parts. The first two
					// joined again give world "my_world", and the last three give x=10, y=64,
					// z=-5.
					String sw= String.join("_", Arrays.copyOf(l, l.length-3));
					World w = Bukkit.getServer().getWorld(sw);
					int x = Integer.parseInt(l[l.length-3]);
					int y = Integer.parseInt(l[l.length-2]);
					int z = Integer.parseInt(l[l.length-1]);
					Location loc = new Location(w,x,y,z);
					// Keys 1 to 5 fill inventory slots 0 to 4, and a missing key yields null,
					// which leaves that slot empty.
					ItemStack s1 = section.getItemStack("."+key+".1");
					ItemStack s2 = section.getItemStack("."+key+".2");
					ItemStack s3 = section.getItemStack("."+key+".3");
					ItemStack s4 = section.getItemStack("."+key+".4");
					ItemStack s5 = section.getItemStack("."+key+".5");
					MagicBookShelf b = new MagicBookShelf(loc,s1,s2,s3,s4,s5);
					sl.add(b);
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			}
			// The whole list is replaced, so shelves added before loading are dropped.
			shelfs = sl;
		}
	}
	
	public static void saveBookShelfsToCFG() {
		ConfigurationSection section = Main.cfg.getConfigurationSection("bookshelfs");
		// The old section is cleared first, so shelves removed since the last save do not stay in
		// the file.
		if(section != null)
			Main.cfg.set("bookshelfs", null);
		if(!(shelfs.isEmpty())) {
			for(MagicBookShelf shelf : shelfs) {
				// Written as world_x_y_z with block coordinates, the form loadBookShelfsFromCFG
				// splits again.
				String loc = shelf.getLocation().getWorld().getName()+"_"+shelf.getLocation().getBlockX()+"_"+shelf.getLocation().getBlockY()+"_"+shelf.getLocation().getBlockZ();
				ItemStack s1 = shelf.getInventory().getItem(0); 
				ItemStack s2 = shelf.getInventory().getItem(1); 
				ItemStack s3 = shelf.getInventory().getItem(2); 
				ItemStack s4 = shelf.getInventory().getItem(3); 
				ItemStack s5 = shelf.getInventory().getItem(4); 
				Main.cfg.set("bookshelfs."+loc+".1", s1);
				Main.cfg.set("bookshelfs."+loc+".2", s2);
				Main.cfg.set("bookshelfs."+loc+".3", s3);
				Main.cfg.set("bookshelfs."+loc+".4", s4);
				Main.cfg.set("bookshelfs."+loc+".5", s5);
			}
		}
		try {
			// The file is saved even when shelfs is empty, and it then holds no bookshelfs
			// section.
			Main.cfg.save(Main.file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * Handles crafting of a recipe whose result has one fixed display name. It finds the first
 * enchanted book in the grid with a spellbookdata NBT compound, an activeSpell other than "NONE"
 * and a multi-word spell string. It rebuilds a Spellbook from those spell names and the book's
 * first lore line, and one tick later puts that book back into the same grid slot.
 */
package me.MaRu.nichtplugin2;

import java.util.ArrayList;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CraftItemEventListener implements Listener{

	@EventHandler
	public void onCraft(CraftItemEvent e) {
		// A recipe without that exact display name on its result is ignored, so other crafting is
		// untouched.
		if(e.getRecipe().getResult() == null || !e.getRecipe().getResult().hasItemMeta() || !e.getRecipe().getResult().getItemMeta().hasDisplayName() || !("§k1234§r§dZauberspruch".equals(e.getRecipe().getResult().getItemMeta().getDisplayName())))
			return;
		
		ItemStack[] mtx = e.getInventory().getMatrix();
		for(int c = 0 ; c < mtx.length; c++)  {
			ItemStack stack = mtx[c];
			if(stack != null && stack.getType().equals(Material.ENCHANTED_BOOK)) {
				net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(stack);
				if(nmsItem.hasTag()) {
					NBTTagCompound compound = nmsItem.getTag();
					NBTTagCompound spellbookdata = compound.getCompound("spellbookdata");
					if(spellbookdata != null && !(spellbookdata.isEmpty())) {
						String activeSpell = spellbookdata.getString("activeSpell");
						String spell = spellbookdata.getString("spell");
						if(!(activeSpell.equals("NONE"))){
							String[] sSpells = spell.split(" ");
							if(sSpells.length > 1) {
								ArrayList<Spell> spells = new ArrayList<>();
								// The last word of the spell string is left out; a three-word
								// string gives only its first two words as spells.
								for(int i = 0; i < (sSpells.length - 1); i++) {
									String sn = sSpells[i];
									// valueOf throws IllegalArgumentException for a word that
									// names no Spell constant.
									Spell spe = Spell.valueOf(sn);
									if(spe != null)
										spells.add(spe);
								}
								String nm = "Buch";
								if(stack.hasItemMeta() && stack.getItemMeta().hasLore()) {
									// The first two characters of the first lore line are dropped
									// and the rest becomes the book name; without lore "Buch" is
									// kept.
									String name = stack.getItemMeta().getLore().get(0).substring(2);
									if(name != null)
										nm = name;
								}
								Spellbook sb = new Spellbook(nm,spells);
								ItemStack b = sb.getBook();
								int place = c;
								// Replace the book in the crafting grid one tick later, after the craft has consumed it
								new BukkitRunnable() {
									@Override
									public void run() {
										// The matrix is cloned, one slot is changed, and the whole
										// array is set back.
										ItemStack[] matrix = e.getInventory().getMatrix().clone();
										matrix[place] = b;
										e.getInventory().setMatrix(matrix);
									}
								}.runTaskLater(Main.getInstance(), 1);
								// Only the first matching book is handled.
								break;
							}
						}
					}
				}
			}
		}
	}
}

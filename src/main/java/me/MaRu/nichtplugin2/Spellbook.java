/*
 * Builds an enchanted-book item for a named, ordered list of spells. The lore lists each spell
 * with its category tag and a dark-magic marker, and a "spellbookdata" NBT compound records all
 * spell names plus the first as the active one.
 */
package me.MaRu.nichtplugin2;

import java.util.ArrayList;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Spellbook {

	/**
	 * Order matters: the first spell titles the book and is marked active, and the list must not
	 * be empty or get(0) throws IndexOutOfBoundsException.
	 */
	private ArrayList<Spell> spells;
	private String name;
	
	public Spellbook(String name, ArrayList<Spell> spells){
		this.name = name;
		this.spells = spells;
	}
	
	public ItemStack getBook(){
		String n = "";
		
		ArrayList<String> lorespells = new ArrayList<String>();
		lorespells.add("§7"+name);
		lorespells.add("§7---------");
		// n becomes the space-separated enum names, e.g. [FIRE, HEALING] gives "FIRE HEALING"; the
		// separator is skipped after the last entry.
		for(int i = 0; i < spells.size(); i++){
			Spell spell = spells.get(i);
			n += spell.name();
			String darktag = "§b°";
			// Dark-magic spells get a different colour marker from the rest.
			if(spell.isDarkMagic()) darktag = "§5°";
			lorespells.add("§7"+spell.getName()+" "+spell.getSpellCategory().getTag()+" "+darktag);
			if(i != spells.size()-1) n += " ";
		}
		
		ItemStack s = new ItemStack(Material.ENCHANTED_BOOK, 1);
		ItemMeta m = s.getItemMeta();
		m.setDisplayName("§6Zauberbuch §7| §d"+spells.get(0).getName());
		m.setLore(lorespells);
		s.setItemMeta(m);
		net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(s);
		// Reusing an existing tag keeps the display name and lore already written.
		NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
		NBTTagCompound spellbookdata = new NBTTagCompound();
		spellbookdata.setString("spell", n);
		spellbookdata.setString("activeSpell", spells.get(0).name());
		compound.set("spellbookdata", spellbookdata);
		nmsItem.setTag(compound);
		s = CraftItemStack.asBukkitCopy(nmsItem);
		return s;
	}
}

/*
 * Fixed set of spell categories, each holding a numeric id and a coloured marker tag shown in
 * spell-book lore.
 */
package me.MaRu.nichtplugin2;

import com.google.common.collect.Maps;

import java.util.Map;

public enum Spellcategory {

	CHARM(0, "§b°"), PROTECTION(1, "§e°"), HEALING(2, "§a°"), ATTACK(3, "§c°"), 
	TRANSFIGURATION(4, "§6°"), JINX(5, "§d°"), HEX(6, "§5°"), CURSE(7, "§4°");
	
	/**
	 * Filled by the static block once all constants exist; an unknown id looks up to null.
	 */
	public static final Map<Integer, Spellcategory> BY_ID = Maps.newHashMap();
	private final int id;
	private String tag;
	
	private Spellcategory(int id, String tag){
		this.id = id;
		this.tag = tag;
	}
	
	public int getId(){
		return id;
	}
	
	public String getTag(){
		return tag;
	}
	
	public static Spellcategory getSpellcategory(int id){
		return BY_ID.get(id);
	}
	
	static{
		// Ids are all distinct, so no entry overwrites another.
		for(Spellcategory category : values()) {
			BY_ID.put(category.id, category);
		}
	}
}

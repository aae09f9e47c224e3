/*
 * Lists spirits, each with a numeric id and a wood type. BY_ID is built once when the enum loads
 * and maps ids back to spirits.
 */
package me.MaRu.nichtplugin2;

import com.google.common.collect.Maps;

import java.util.Map;

public enum MagicSpirit {
	/**
	 * Ids run 0 to 11 without gaps, and the six wood types used repeat in order, so id 6 shares
	 * ACACIA with id 0.
	 */
	RABBIT(0,WoodType.ACACIA), SHEEP(1,WoodType.OAK), DOG(2,WoodType.DARK_OAK), CAT(3,WoodType.BIRCH), HORSE(4,WoodType.SPRUCE), PIG(5,WoodType.JUNGLE), LAMA(6,WoodType.ACACIA), SPIDER(7,WoodType.OAK), BAT(8,WoodType.DARK_OAK), COW(9,WoodType.BIRCH), CHICKEN(10,WoodType.SPRUCE), PARROT(11,WoodType.JUNGLE);
	
	public static final Map<Integer, MagicSpirit> BY_ID;
	
	static {
        BY_ID = Maps.newHashMap();
        for (MagicSpirit spirit : values()) {
			BY_ID.put(spirit.id, spirit);
        }
    }
	
	private final int id;
	private final WoodType woodtype;
	
	private MagicSpirit(int id, WoodType woodtype) {
		this.id = id;
		this.woodtype = woodtype;
	}

	public int getId() {
		return this.id;
	}
	
	public static MagicSpirit getMagicSpirit(int id) {
		// Returns null for an id outside 0 to 11.
		return BY_ID.get(id);
	}

	public WoodType getWoodType() {
		return woodtype;
	}
}

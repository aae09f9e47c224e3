// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

import java.util.Locale;

public enum EntityType {
	DROPPED_ITEM("item", false), ITEM_FRAME("item_frame", false), EVOKER_FANGS("evoker_fangs", false),
	PLAYER(null, true), BAT("bat", true), CHICKEN("chicken", true), COW("cow", true), HORSE("horse", true),
	LLAMA("llama", true), OCELOT("ocelot", true), PARROT("parrot", true), PHANTOM("phantom", true), PIG("pig", true),
	PIG_ZOMBIE("zombie_pigman", true), RABBIT("rabbit", true), SHEEP("sheep", true), SKELETON("skeleton", true),
	SPIDER("spider", true), VEX("vex", true), VILLAGER("villager", true), WITCH("witch", true), WOLF("wolf", true),
	ZOMBIE("zombie", true), ZOMBIE_HORSE("zombie_horse", true), ZOMBIE_VILLAGER("zombie_villager", true);

	private final String name;
	private final boolean living;

	EntityType(String name, boolean living) {
		this.name = name;
		this.living = living;
	}

	public boolean isAlive() {
		return living;
	}

	/** The type whose entity id, without the minecraft: namespace, is this name, or null. */
	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name != null && type.name.equals(name.toLowerCase(Locale.ENGLISH))) {
				return type;
			}
		}
		return null;
	}
}

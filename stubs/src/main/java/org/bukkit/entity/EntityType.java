// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM(false), ITEM_FRAME(false), EVOKER_FANGS(false), PLAYER(true), BAT(true), CHICKEN(true), COW(true),
	HORSE(true), LLAMA(true), OCELOT(true), PARROT(true), PHANTOM(true), PIG(true), PIG_ZOMBIE(true), RABBIT(true),
	SHEEP(true), SKELETON(true), SPIDER(true), VEX(true), VILLAGER(true), WITCH(true), WOLF(true), ZOMBIE(true),
	ZOMBIE_HORSE(true), ZOMBIE_VILLAGER(true);

	private final boolean living;

	EntityType(boolean living) {
		this.living = living;
	}

	public boolean isAlive() {
		return living;
	}
}

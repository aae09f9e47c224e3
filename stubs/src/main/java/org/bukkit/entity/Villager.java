// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

public interface Villager extends Ageable {
	Profession getProfession();

	enum Profession {
		FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER, NITWIT
	}
}

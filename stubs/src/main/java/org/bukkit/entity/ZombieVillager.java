// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

public interface ZombieVillager extends Ageable {
	void setVillagerProfession(Villager.Profession profession);

	int getConversionTime();

	void setConversionTime(int time);
}

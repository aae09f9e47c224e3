// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

public interface AbstractHorse extends Ageable {
	int getDomestication();

	void setDomestication(int level);

	int getMaxDomestication();

	void setMaxDomestication(int level);

	double getJumpStrength();

	void setJumpStrength(double strength);
}

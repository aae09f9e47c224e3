// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

public interface Bat extends LivingEntity {
	void setAwake(boolean awake);
}

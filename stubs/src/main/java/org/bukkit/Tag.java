// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit;

public interface Tag<T extends Keyed> {
	Tag<Material> WOOL = material -> material.name().endsWith("_WOOL");

	boolean isTagged(T item);
}

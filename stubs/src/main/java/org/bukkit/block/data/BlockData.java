// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {
	Material getMaterial();

	/** The block state as the server writes it, e.g. "minecraft:ender_chest[facing=south]". */
	String getAsString();

	BlockData clone();
}

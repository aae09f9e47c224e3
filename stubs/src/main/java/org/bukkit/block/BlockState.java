// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

/** A snapshot of a block; changes reach the world on update(). */
public interface BlockState {
	Material getType();

	BlockData getBlockData();

	MaterialData getData();

	boolean update();
}

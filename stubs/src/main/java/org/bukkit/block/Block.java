// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
	Material getType();

	void setType(Material type);

	/** Legacy data value; blocks of this server keep their state in block data only. */
	byte getData();

	BlockData getBlockData();

	void setBlockData(BlockData data);

	BlockState getState();

	Block getRelative(int modX, int modY, int modZ);

	Location getLocation();

	World getWorld();
}

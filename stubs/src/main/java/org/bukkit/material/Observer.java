// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Observer extends MaterialData {
	private final BlockFace facing;

	public Observer(BlockFace facing) {
		this.facing = facing;
	}

	public BlockFace getFacing() {
		return facing;
	}
}

// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Observer;

public class CraftBlockState implements BlockState {
	protected final CraftBlock block;
	private final CraftBlockData data;

	public CraftBlockState(CraftBlock block) {
		this.block = block;
		this.data = (CraftBlockData) block.getBlockData();
	}

	@Override
	public Material getType() {
		return data.getMaterial();
	}

	@Override
	public BlockData getBlockData() {
		return data.clone();
	}

	@Override
	public MaterialData getData() {
		// Only observers get a typed MaterialData here; CraftBukkit converts every block.
		String facing = data.getState("facing");
		return getType() == Material.OBSERVER
				? new Observer(facing == null ? BlockFace.SOUTH : BlockFace.valueOf(facing.toUpperCase()))
				: new MaterialData();
	}

	/** Writes the snapshot back, unless the block has since changed its type. */
	@Override
	public boolean update() {
		if (block.getType() != getType()) {
			return false;
		}
		block.setBlockData(data);
		return true;
	}
}

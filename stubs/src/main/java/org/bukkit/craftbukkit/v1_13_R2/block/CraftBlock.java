// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;

/** A view of one position of a world; equal views name the same position. */
public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Material getType() {
		return world.getBlockData(x, y, z).getMaterial();
	}

	@Override
	public void setType(Material type) {
		world.setBlockData(x, y, z, CraftBlockData.newData(type, null));
	}

	@Override
	public byte getData() {
		// Always 0 in this stub; CraftBukkit returns the block's legacy data value.
		return 0;
	}

	@Override
	public BlockData getBlockData() {
		return world.getBlockData(x, y, z).clone();
	}

	@Override
	public void setBlockData(BlockData data) {
		world.setBlockData(x, y, z, ((CraftBlockData) data).clone());
	}

	@Override
	public BlockState getState() {
		// Only spawners get a state type of their own here; CraftBukkit returns a matching
		// subclass for other tile-entity blocks too, such as chests or signs.
		return getType() == Material.SPAWNER ? new CraftCreatureSpawner(this) : new CraftBlockState(this);
	}

	@Override
	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CraftBlock)) {
			return false;
		}
		CraftBlock o = (CraftBlock) obj;
		return world == o.world && x == o.x && y == o.y && z == o.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world.getName(), x, y, z);
	}

	@Override
	public String toString() {
		return "CraftBlock{" + world.getName() + "," + x + "," + y + "," + z + "=" + getType() + "}";
	}
}

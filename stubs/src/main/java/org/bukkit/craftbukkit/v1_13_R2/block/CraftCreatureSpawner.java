// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.entity.EntityType;

public class CraftCreatureSpawner extends CraftBlockState implements CreatureSpawner {
	private EntityType spawnedType;

	public CraftCreatureSpawner(CraftBlock block) {
		super(block);
		this.spawnedType = ((CraftWorld) block.getWorld()).getSpawnerType(block.getX(), block.getY(), block.getZ());
	}

	@Override
	public EntityType getSpawnedType() {
		return spawnedType;
	}

	@Override
	public void setSpawnedType(EntityType type) {
		if (type == null || !type.isAlive()) {
			throw new IllegalArgumentException("Can't spawn entity type " + type + " from mobspawners!");
		}
		this.spawnedType = type;
	}

	@Override
	public boolean update() {
		if (!super.update()) {
			return false;
		}
		((CraftWorld) block.getWorld()).setSpawnerType(block.getX(), block.getY(), block.getZ(), spawnedType);
		return true;
	}
}

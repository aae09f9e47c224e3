// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.EntityLiving;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.block.CraftBlock;
import org.bukkit.craftbukkit.v1_13_R2.block.CraftBlockData;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftItem;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftItemFrame;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Blocks are AIR until set. Nothing moves by itself: no physics, no AI. Sounds and explosions are
 * recorded in order; particles are not drawn, only their points kept by kind.
 */
public class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final Map<List<Integer>, CraftBlockData> blocks = new HashMap<>();
	private final Map<List<Integer>, EntityType> spawners = new HashMap<>();
	private final List<CraftEntity> entities = new ArrayList<>();
	public final List<PlayedSound> sounds = new ArrayList<>();
	public final List<Location> explosions = new ArrayList<>();
	public final Map<Particle, List<Location>> particles = new HashMap<>();
	private boolean thundering;

	public static final class PlayedSound {
		public final Location location;
		public final Sound sound;
		public final float volume, pitch;

		public PlayedSound(Location location, Sound sound, float volume, float pitch) {
			this.location = location.clone();
			this.sound = sound;
			this.volume = volume;
			this.pitch = pitch;
		}

		@Override
		public String toString() {
			return sound + "@" + pitch;
		}
	}

	public CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	public CraftBlockData getBlockData(int x, int y, int z) {
		CraftBlockData data = blocks.get(Arrays.asList(x, y, z));
		return data == null ? CraftBlockData.newData(Material.AIR, null) : data;
	}

	public void setBlockData(int x, int y, int z, CraftBlockData data) {
		List<Integer> key = Arrays.asList(x, y, z);
		if (data.getMaterial() != Material.SPAWNER) {
			spawners.remove(key);
		}
		if (data.getMaterial() == Material.AIR) {
			blocks.remove(key);
		} else {
			blocks.put(key, data);
		}
	}

	/** A new spawner spawns pigs. */
	public EntityType getSpawnerType(int x, int y, int z) {
		return spawners.getOrDefault(Arrays.asList(x, y, z), EntityType.PIG);
	}

	public void setSpawnerType(int x, int y, int z, EntityType type) {
		spawners.put(Arrays.asList(x, y, z), type);
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		UUID id = UUID.randomUUID();
		double x = location.getX(), y = location.getY(), z = location.getZ();
		CraftEntity entity;
		if (type.isAlive()) {
			entity = CraftLivingEntity.create(server, new EntityLiving(type, id, this, x, y, z));
		} else {
			net.minecraft.server.v1_13_R2.Entity handle = new net.minecraft.server.v1_13_R2.Entity(type, id, this, x, y, z);
			entity = type == EntityType.DROPPED_ITEM ? new CraftItem(server, handle)
					: type == EntityType.ITEM_FRAME ? new CraftItemFrame(server, handle) : new CraftEntity(server, handle);
		}
		entity.getHandle().yaw = location.getYaw();
		entity.getHandle().pitch = location.getPitch();
		// The entity is added without any spawn event, whereas CraftBukkit fires events such as
		// CreatureSpawnEvent that can cancel the spawn.
		addEntity(entity);
		return entity;
	}

	@Override
	public Item dropItem(Location location, ItemStack item) {
		Item drop = (Item) spawnEntity(location, EntityType.DROPPED_ITEM);
		drop.setItemStack(item);
		return drop;
	}

	public void addEntity(CraftEntity entity) {
		entities.add(entity);
	}

	public void removeEntity(CraftEntity entity) {
		entities.remove(entity);
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	/** Entities whose body, from the feet up to its height, meets the box around the location. */
	@Override
	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
		List<Entity> found = new ArrayList<>();
		for (CraftEntity entity : entities) {
			net.minecraft.server.v1_13_R2.Entity handle = entity.getHandle();
			double halfWidth = handle.getWidth() / 2;
			if (Math.abs(handle.locX - location.getX()) <= x + halfWidth
					&& Math.abs(handle.locZ - location.getZ()) <= z + halfWidth
					&& handle.locY <= location.getY() + y && handle.locY + handle.getHeight() >= location.getY() - y) {
				found.add(entity);
			}
		}
		return found;
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(new PlayedSound(location, sound, volume, pitch));
	}

	@Override
	public void spawnParticle(Particle particle, Location location, int count) {
		// One point is kept whatever the count, while the server sends the count on to players.
		particles.computeIfAbsent(particle, p -> new ArrayList<>()).add(location.clone());
	}

	@Override
	public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
		// The data is ignored, so data of the wrong type passes here, whereas CraftBukkit throws
		// IllegalArgumentException when non-null data is not of the particle's data type.
		spawnParticle(particle, location, count);
	}

	@Override
	public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
		spawnParticle(particle, new Location(this, x, y, z), count);
	}

	@Override
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		// Power, fire and block breaking are ignored and nothing is harmed; the call always
		// returns true, whereas CraftBukkit returns false when an event cancels the explosion.
		explosions.add(new Location(this, x, y, z));
		return true;
	}

	public boolean isThundering() {
		return thundering;
	}

	@Override
	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}
}

// Stand-in of the Minecraft 1.13.2 server (its own classes): only what the plug-in calls.
package net.minecraft.server.v1_13_R2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

/** An entity's state; every Bukkit view of the entity reads and writes this one object. */
public class Entity {
	public final EntityType type;
	public final UUID uniqueID;
	public CraftWorld world;
	public double locX, locY, locZ;
	public float yaw, pitch;
	public Vector motion = new Vector();
	public int fireTicks;
	public boolean dead, glowing, invulnerable, silent;
	public final List<org.bukkit.entity.Entity> passengers = new ArrayList<>();
	private CraftEntity bukkitEntity;

	public Entity(EntityType type, UUID uniqueID, CraftWorld world, double x, double y, double z) {
		this.type = type;
		this.uniqueID = uniqueID;
		this.world = world;
		this.locX = x;
		this.locY = y;
		this.locZ = z;
	}

	/** Height of the body above the feet. */
	public float getHeight() {
		return type == EntityType.DROPPED_ITEM ? 0.25f : 0.5f;
	}

	public float getWidth() {
		return type == EntityType.DROPPED_ITEM ? 0.25f : 0.5f;
	}

	/** Only living entities take damage; returns whether any was taken. */
	public boolean damageEntity(DamageSource source, float amount) {
		return false;
	}

	/** The server's own view of this entity, the one the world hands out. */
	public CraftEntity getBukkitEntity() {
		return bukkitEntity;
	}

	public void setBukkitEntity(CraftEntity entity) {
		if (bukkitEntity == null) {
			bukkitEntity = entity;
		}
	}
}

// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

/** A view of a server entity; views of the same entity are equal. */
public class CraftEntity implements org.bukkit.entity.Entity {
	protected final CraftServer server;
	protected final net.minecraft.server.v1_13_R2.Entity entity;

	public CraftEntity(CraftServer server, net.minecraft.server.v1_13_R2.Entity entity) {
		this.server = server;
		this.entity = entity;
		entity.setBukkitEntity(this);
	}

	public net.minecraft.server.v1_13_R2.Entity getHandle() {
		return entity;
	}

	@Override
	public Location getLocation() {
		return new Location(entity.world, entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
	}

	@Override
	public World getWorld() {
		return entity.world;
	}

	@Override
	public EntityType getType() {
		return entity.type;
	}

	@Override
	public UUID getUniqueId() {
		return entity.uniqueID;
	}

	@Override
	public boolean teleport(Location location) {
		CraftWorld target = (CraftWorld) location.getWorld();
		if (target != entity.world) {
			entity.world.removeEntity(entity.getBukkitEntity());
			target.addEntity(entity.getBukkitEntity());
			entity.world = target;
		}
		entity.locX = location.getX();
		entity.locY = location.getY();
		entity.locZ = location.getZ();
		entity.yaw = location.getYaw();
		entity.pitch = location.getPitch();
		return true;
	}

	@Override
	public void remove() {
		entity.dead = true;
		entity.world.removeEntity(entity.getBukkitEntity());
	}

	@Override
	public boolean isValid() {
		return !entity.dead;
	}

	@Override
	public Vector getVelocity() {
		return entity.motion.clone();
	}

	@Override
	public void setVelocity(Vector velocity) {
		entity.motion = velocity.clone();
	}

	@Override
	public int getFireTicks() {
		return entity.fireTicks;
	}

	@Override
	public void setFireTicks(int ticks) {
		entity.fireTicks = ticks;
	}

	@Override
	public void setGlowing(boolean glowing) {
		entity.glowing = glowing;
	}

	@Override
	public void setInvulnerable(boolean invulnerable) {
		entity.invulnerable = invulnerable;
	}

	@Override
	public void setSilent(boolean silent) {
		entity.silent = silent;
	}

	@Override
	public boolean setPassenger(org.bukkit.entity.Entity passenger) {
		entity.passengers.clear();
		entity.passengers.add(passenger);
		return true;
	}

	@Override
	public List<org.bukkit.entity.Entity> getNearbyEntities(double x, double y, double z) {
		List<org.bukkit.entity.Entity> nearby = new ArrayList<>(entity.world.getNearbyEntities(getLocation(), x, y, z));
		nearby.remove(this);
		return nearby;
	}

	/** Only players read messages. */
	@Override
	public void sendMessage(String message) {
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CraftEntity && ((CraftEntity) obj).entity == entity;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(entity);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + entity.type + "," + entity.uniqueID + "}";
	}
}

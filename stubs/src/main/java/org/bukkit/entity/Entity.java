// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	/** A new Location on each call. */
	Location getLocation();

	World getWorld();

	EntityType getType();

	UUID getUniqueId();

	boolean teleport(Location location);

	void remove();

	boolean isValid();

	Vector getVelocity();

	void setVelocity(Vector velocity);

	int getFireTicks();

	void setFireTicks(int ticks);

	void setGlowing(boolean glowing);

	void setInvulnerable(boolean invulnerable);

	void setSilent(boolean silent);

	boolean setPassenger(Entity passenger);

	/** The other entities whose body meets the box of these half sizes around this one. */
	List<Entity> getNearbyEntities(double x, double y, double z);

	void sendMessage(String message);
}

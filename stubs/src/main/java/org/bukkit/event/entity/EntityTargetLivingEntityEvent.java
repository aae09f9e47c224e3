// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityTargetLivingEntityEvent extends Event implements Cancellable {
	private final Entity entity;
	private LivingEntity target;

	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) {
		this.entity = entity;
		this.target = target;
	}

	public Entity getEntity() {
		return entity;
	}

	public LivingEntity getTarget() {
		return target;
	}

	/** A null target makes the entity forget its target. */
	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}

// Stand-in of the Minecraft 1.13.2 server (its own classes): only what the plug-in calls.
package net.minecraft.server.v1_13_R2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EntityLiving extends Entity {
	public double health = 20, maxHealth = 20;
	public int remainingAir = 300;
	public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public EntityLiving(EntityType type, UUID uniqueID, CraftWorld world, double x, double y, double z) {
		super(type, uniqueID, world, x, y, z);
	}

	/**
	 * Every living entity is 1.8 by 0.6 here; the real server sizes each entity type separately.
	 */
	@Override
	public float getHeight() {
		return 1.8f;
	}

	@Override
	public float getWidth() {
		return 0.6f;
	}

	@Override
	public boolean damageEntity(DamageSource source, float amount) {
		if (dead || invulnerable) {
			return false;
		}
		health = Math.max(0, health - amount);
		if (health == 0) {
			dead = true;
		}
		return true;
	}
}

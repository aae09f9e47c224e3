// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.potion;

/**
 * Holds only the effect type, without the maximum level and extendable flag that Bukkit's enum
 * carries.
 */
public enum PotionType {
	UNCRAFTABLE(null), WATER(null), MUNDANE(null), THICK(null), AWKWARD(null), NIGHT_VISION(PotionEffectType.NIGHT_VISION),
	INVISIBILITY(PotionEffectType.INVISIBILITY), JUMP(PotionEffectType.JUMP),
	FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE), SPEED(PotionEffectType.SPEED), SLOWNESS(PotionEffectType.SLOW),
	WATER_BREATHING(PotionEffectType.WATER_BREATHING), INSTANT_HEAL(PotionEffectType.HEAL),
	INSTANT_DAMAGE(PotionEffectType.HARM), POISON(PotionEffectType.POISON), REGEN(PotionEffectType.REGENERATION),
	STRENGTH(PotionEffectType.INCREASE_DAMAGE), WEAKNESS(PotionEffectType.WEAKNESS), LUCK(PotionEffectType.LUCK),
	TURTLE_MASTER(PotionEffectType.SLOW), SLOW_FALLING(PotionEffectType.SLOW_FALLING);

	private final PotionEffectType effect;

	PotionType(PotionEffectType effect) {
		this.effect = effect;
	}

	public PotionEffectType getEffectType() {
		return effect;
	}
}

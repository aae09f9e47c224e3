// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit;

public enum Particle {
	BUBBLE_POP, CLOUD, DRAGON_BREATH, EXPLOSION_NORMAL, FIREWORKS_SPARK, FLAME, MOB_APPEARANCE, NOTE, REDSTONE,
	SPELL_INSTANT, SPELL_MOB, SPELL_WITCH, SQUID_INK, TOTEM, TOWN_AURA, VILLAGER_ANGRY, VILLAGER_HAPPY;

	public static class DustOptions {
		private final Color color;
		private final float size;

		public DustOptions(Color color, float size) {
			this.color = color;
			this.size = size;
		}

		public Color getColor() {
			return color;
		}

		public float getSize() {
			return size;
		}
	}
}

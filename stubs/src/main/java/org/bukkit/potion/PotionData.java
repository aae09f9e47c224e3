// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.potion;

public final class PotionData {
	private final PotionType type;
	private final boolean extended, upgraded;

	/**
	 * Accepts any flags; Bukkit rejects extended together with upgraded, or a flag the potion type
	 * does not support.
	 */
	public PotionData(PotionType type, boolean extended, boolean upgraded) {
		this.type = type;
		this.extended = extended;
		this.upgraded = upgraded;
	}

	public PotionType getType() {
		return type;
	}

	public boolean isExtended() {
		return extended;
	}

	public boolean isUpgraded() {
		return upgraded;
	}
}

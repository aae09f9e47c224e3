// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.Map;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {
	private PotionData base = new PotionData(PotionType.UNCRAFTABLE, false, false);

	@Override
	public PotionData getBasePotionData() {
		return base;
	}

	/**
	 * Accepts null, after which serialize throws; CraftBukkit rejects null with
	 * IllegalArgumentException.
	 */
	@Override
	public void setBasePotionData(PotionData data) {
		this.base = data;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (base.getType() != PotionType.UNCRAFTABLE || base.isExtended() || base.isUpgraded()) {
			map.put("potion-type", base.getType().name());
			map.put("extended", base.isExtended());
			map.put("upgraded", base.isUpgraded());
		}
		return map;
	}

	@Override
	public void load(Map<String, Object> map) {
		super.load(map);
		base = map.containsKey("potion-type") ? new PotionData(PotionType.valueOf((String) map.get("potion-type")),
				Boolean.TRUE.equals(map.get("extended")), Boolean.TRUE.equals(map.get("upgraded")))
				: new PotionData(PotionType.UNCRAFTABLE, false, false);
	}
}

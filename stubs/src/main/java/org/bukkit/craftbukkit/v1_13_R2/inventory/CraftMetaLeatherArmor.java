// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.Map;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftMetaLeatherArmor extends CraftMetaItem implements LeatherArmorMeta {
	static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);
	private Color color = DEFAULT_LEATHER_COLOR;

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color == null ? DEFAULT_LEATHER_COLOR : color;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (!color.equals(DEFAULT_LEATHER_COLOR)) {
			// Stores the colour as an RGB int; CraftBukkit's map holds the Color itself.
			map.put("color", color.asRGB());
		}
		return map;
	}

	@Override
	public void load(Map<String, Object> map) {
		super.load(map);
		color = map.containsKey("color") ? Color.fromRGB((Integer) map.get("color")) : DEFAULT_LEATHER_COLOR;
	}
}

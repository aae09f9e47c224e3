// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.EndPortalFrame;

/** A block's type and its state properties, e.g. wheat's "age" or a chest's "facing". */
public class CraftBlockData implements BlockData {
	private final Material material;
	protected final Map<String, String> state = new TreeMap<>();

	protected CraftBlockData(Material material) {
		this.material = material;
	}

	/** The data a block of this type starts with, then the given "key=value,..." properties. */
	public static CraftBlockData newData(Material material, String properties) {
		// Only wheat and end portal frames get typed data and default properties here; CraftBukkit
		// gives every block type its full set of properties with their defaults.
		CraftBlockData data;
		if (material == Material.WHEAT) {
			data = new CraftAgeable(material);
			data.state.put("age", "0");
		} else if (material == Material.END_PORTAL_FRAME) {
			data = new CraftEndPortalFrame(material);
			data.state.put("eye", "false");
		} else {
			data = new CraftBlockData(material);
		}
		if (properties != null && !properties.isEmpty()) {
			for (String property : properties.split(",")) {
				String[] pair = property.split("=", 2);
				data.state.put(pair[0].trim(), pair[1].trim());
			}
		}
		return data;
	}

	/** Reads "[minecraft:]name[key=value,...]". */
	public static CraftBlockData parse(String data) {
		String text = data.startsWith("minecraft:") ? data.substring("minecraft:".length()) : data;
		int open = text.indexOf('[');
		String name = open < 0 ? text : text.substring(0, open);
		String properties = open < 0 ? null : text.substring(open + 1, text.lastIndexOf(']'));
		return newData(Material.valueOf(name.toUpperCase()), properties);
	}

	public String getState(String key) {
		return state.get(key);
	}

	@Override
	public Material getMaterial() {
		return material;
	}

	@Override
	public String getAsString() {
		StringBuilder builder = new StringBuilder("minecraft:").append(material.name().toLowerCase());
		if (!state.isEmpty()) {
			builder.append(state.toString().replace(" ", "").replace('{', '[').replace('}', ']'));
		}
		return builder.toString();
	}

	@Override
	public CraftBlockData clone() {
		CraftBlockData copy = newData(material, null);
		copy.state.putAll(state);
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CraftBlockData && ((CraftBlockData) obj).getAsString().equals(getAsString());
	}

	@Override
	public int hashCode() {
		return getAsString().hashCode();
	}

	@Override
	public String toString() {
		return "CraftBlockData{" + getAsString() + "}";
	}

	static class CraftAgeable extends CraftBlockData implements Ageable {
		CraftAgeable(Material material) {
			super(material);
		}

		@Override
		public int getAge() {
			return Integer.parseInt(state.get("age"));
		}

		@Override
		public void setAge(int age) {
			if (age < 0 || age > 7) {
				throw new IllegalArgumentException("age is not between 0 and 7: " + age);
			}
			state.put("age", String.valueOf(age));
		}
	}

	static class CraftEndPortalFrame extends CraftBlockData implements EndPortalFrame {
		CraftEndPortalFrame(Material material) {
			super(material);
		}

		@Override
		public boolean hasEye() {
			return Boolean.parseBoolean(state.get("eye"));
		}
	}
}

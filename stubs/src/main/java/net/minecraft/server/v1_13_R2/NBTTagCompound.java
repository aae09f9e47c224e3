// Stand-in of the Minecraft 1.13.2 server (its own classes): only what the plug-in calls.
package net.minecraft.server.v1_13_R2;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values; a missing string reads as "", a missing number as 0, a missing compound as empty. */
public class NBTTagCompound implements NBTBase, Cloneable {
	private final Map<String, Object> map = new LinkedHashMap<>();

	public void setString(String key, String value) {
		map.put(key, value);
	}

	public String getString(String key) {
		Object value = map.get(key);
		return value instanceof String ? (String) value : "";
	}

	public void setInt(String key, int value) {
		map.put(key, value);
	}

	/**
	 * Only an Integer value reads back here; the server's compound reads any numeric tag as an
	 * int.
	 */
	public int getInt(String key) {
		Object value = map.get(key);
		return value instanceof Integer ? (Integer) value : 0;
	}

	public void setBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(map.get(key));
	}

	public void set(String key, NBTBase value) {
		map.put(key, value);
	}

	public NBTTagCompound getCompound(String key) {
		Object value = map.get(key);
		return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	/** Plain maps, strings, numbers and booleans, as a configuration holds them. */
	public Map<String, Object> toMap() {
		Map<String, Object> out = new LinkedHashMap<>();
		map.forEach((key, value) -> out.put(key, value instanceof NBTTagCompound ? ((NBTTagCompound) value).toMap() : value));
		return out;
	}

	public static NBTTagCompound fromMap(Map<?, ?> values) {
		NBTTagCompound compound = new NBTTagCompound();
		values.forEach((key, value) -> compound.map.put(String.valueOf(key),
				value instanceof Map ? fromMap((Map<?, ?>) value) : value));
		return compound;
	}

	@Override
	public NBTTagCompound clone() {
		return fromMap(toMap());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof NBTTagCompound && ((NBTTagCompound) obj).map.equals(map);
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}

	@Override
	public String toString() {
		return map.toString();
	}
}

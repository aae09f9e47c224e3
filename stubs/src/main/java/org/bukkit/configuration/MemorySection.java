// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();

	private static List<String> keys(String path) {
		List<String> keys = new ArrayList<>();
		for (String key : path.split("\\.")) {
			if (!key.isEmpty()) {
				keys.add(key);
			}
		}
		return keys;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> result = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			result.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
					result.add(entry.getKey() + "." + key);
				}
			}
		}
		return result;
	}

	@Override
	public Object get(String path) {
		Object value = this;
		for (String key : keys(path)) {
			if (!(value instanceof MemorySection)) {
				return null;
			}
			value = ((MemorySection) value).map.get(key);
		}
		return value;
	}

	@Override
	public void set(String path, Object value) {
		List<String> keys = keys(path);
		MemorySection section = this;
		for (String key : keys.subList(0, keys.size() - 1)) {
			Object child = section.map.get(key);
			if (!(child instanceof MemorySection)) {
				if (value == null) {
					return;
				}
				child = new MemorySection();
				section.map.put(key, child);
			}
			section = (MemorySection) child;
		}
		String last = keys.get(keys.size() - 1);
		if (value == null) {
			section.map.remove(last);
		} else {
			section.map.put(last, value);
		}
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		// A section at the path gives null here, whereas Bukkit's getString returns the section's
		// toString().
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				// Every non-null element is kept by its toString(), nested maps and lists too,
				// whereas Bukkit keeps only strings and primitive wrappers such as numbers and
				// booleans.
				if (element != null) {
					result.add(element.toString());
				}
			}
		}
		return result;
	}

	@Override
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}
}

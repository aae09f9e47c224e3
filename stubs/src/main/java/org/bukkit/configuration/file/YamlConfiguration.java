// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Items are written as maps marked "==: org.bukkit.inventory.ItemStack" and read back as items. */
public class YamlConfiguration extends FileConfiguration {
	private static final String TYPE_KEY = "==";

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) {
				// Malformed YAML makes SnakeYAML throw YAMLException, which the IOException catch
				// does not take, so it leaves this method; Bukkit logs it and returns the empty
				// configuration.
				Object root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				if (root instanceof Map) {
					config.read((Map<?, ?>) root);
				}
			}
		} catch (IOException ex) {
			System.err.println("Cannot load " + file + ": " + ex);
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	private void read(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object value = entry.getValue();
			// Any map with the "==" key becomes an ItemStack whatever class it names, and maps
			// inside lists stay maps; Bukkit's loader builds the named registered class at any
			// depth.
			if (value instanceof Map && ((Map<?, ?>) value).containsKey(TYPE_KEY)) {
				map.put(key, ItemStack.deserialize((Map<String, Object>) value));
			} else if (value instanceof Map) {
				YamlConfiguration section = new YamlConfiguration();
				section.read((Map<?, ?>) value);
				map.put(key, section);
			} else if (value != null) {
				map.put(key, value);
			}
		}
	}

	private static Object write(Object value) {
		if (value instanceof MemorySection) {
			Map<String, Object> out = new LinkedHashMap<>();
			MemorySection section = (MemorySection) value;
			for (String key : section.getKeys(false)) {
				out.put(key, write(section.get(key)));
			}
			return out;
		}
		if (value instanceof ItemStack) {
			Map<String, Object> out = new LinkedHashMap<>();
			out.put(TYPE_KEY, ItemStack.class.getName());
			out.putAll(((ItemStack) value).serialize());
			return out;
		}
		if (value instanceof List) {
			List<Object> out = new ArrayList<>();
			for (Object element : (List<?>) value) {
				out.add(write(element));
			}
			return out;
		}
		return value;
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<?, ?> root = (Map<?, ?>) write(this);
		return root.isEmpty() ? "" : new Yaml(options).dump(root);
	}

	@Override
	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}

// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in whose plugin.yml is on the class path, as the server does from its jar. */
public class JavaPluginLoader {
	private final Server server;

	public JavaPluginLoader(Server server) {
		this.server = server;
	}

	public JavaPlugin loadPlugin() {
		try (InputStream in = JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalStateException("plugin.yml not found on the class path");
			}
			Map<String, Object> description = new Yaml().load(in);
			String name = (String) description.get("name");
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
					.newInstance();
			plugin.init(server, name, new File("plugins", name));
			plugin.onLoad();
			return plugin;
		} catch (IOException | ReflectiveOperationException ex) {
			throw new IllegalStateException("Could not load plugin", ex);
		}
	}
}

// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

public interface BookMeta extends ItemMeta {
	boolean hasTitle();

	String getTitle();

	boolean setTitle(String title);

	void setAuthor(String author);

	boolean hasPages();

	/** Pages count from 1. */
	String getPage(int page);

	void setPages(List<String> pages);

	Spigot spigot();

	class Spigot {
		public void addPage(BaseComponent[]... pages) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public List<BaseComponent[]> getPages() {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}

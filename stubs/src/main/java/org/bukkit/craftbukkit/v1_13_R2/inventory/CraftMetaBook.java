// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftMetaItem implements BookMeta {
	private String title, author;
	private final List<BaseComponent[]> pages = new ArrayList<>();

	@Override
	public boolean hasTitle() {
		return title != null;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	@Override
	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public boolean hasPages() {
		return !pages.isEmpty();
	}

	@Override
	public String getPage(int page) {
		if (page < 1 || page > pages.size()) {
			throw new IllegalArgumentException("Invalid page number " + page);
		}
		return BaseComponent.toPlainText(pages.get(page - 1));
	}

	/**
	 * Keeps every text as given, with no limit on page count or length; CraftBukkit stops adding
	 * at its page limit, cuts over-long pages and turns a null page into an empty one.
	 */
	@Override
	public void setPages(List<String> texts) {
		pages.clear();
		texts.forEach(text -> pages.add(new BaseComponent[] { new TextComponent(text) }));
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void addPage(BaseComponent[]... added) {
				pages.addAll(Arrays.asList(added));
			}

			@Override
			public List<BaseComponent[]> getPages() {
				return new ArrayList<>(pages);
			}
		};
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (title != null) {
			map.put("title", title);
		}
		if (author != null) {
			map.put("author", author);
		}
		if (!pages.isEmpty()) {
			List<String> json = new ArrayList<>();
			pages.forEach(page -> json.add(ComponentSerializer.toString(page)));
			map.put("pages", json);
		}
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void load(Map<String, Object> map) {
		super.load(map);
		title = (String) map.get("title");
		author = (String) map.get("author");
		pages.clear();
		if (map.containsKey("pages")) {
			((List<String>) map.get("pages")).forEach(json -> pages.add(ComponentSerializer.parse(json)));
		}
	}
}

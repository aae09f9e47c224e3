// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item's meta, with the custom NBT the server keeps beside it. It is copied, compared and saved
 * through its map form.
 */
public class CraftMetaItem implements ItemMeta {
	private String displayName;
	private List<String> lore;
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private NBTTagCompound custom;

	/** The meta kind an item of this type takes; AIR takes none. */
	public static CraftMetaItem forType(Material type) {
		// Only LEATHER_HELMET gets leather meta and only POTION gets potion meta, and both book
		// types share one kind. CraftBukkit also gives the other leather armour pieces leather
		// meta, gives splash and lingering potions and tipped arrows potion meta, and gives
		// WRITTEN_BOOK a separate signed-book meta.
		switch (type) {
		case AIR:
			return null;
		case WRITTEN_BOOK:
		case WRITABLE_BOOK:
			return new CraftMetaBook();
		case ENCHANTED_BOOK:
			return new CraftMetaEnchantedBook();
		case LEATHER_HELMET:
			return new CraftMetaLeatherArmor();
		case POTION:
			return new CraftMetaPotion();
		default:
			return new CraftMetaItem();
		}
	}

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	@Override
	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(Arrays.asList(itemFlags));
	}

	/**
	 * Hands out the live map, so callers can change it; CraftBukkit returns an immutable copy.
	 */
	public Map<Enchantment, Integer> getEnchants() {
		return enchants;
	}

	public NBTTagCompound getCustomTag() {
		if (custom == null) {
			custom = new NBTTagCompound();
		}
		return custom;
	}

	public void setCustomTag(NBTTagCompound tag) {
		this.custom = tag;
	}

	public boolean isEmpty() {
		return serialize().isEmpty();
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		if (displayName != null) {
			map.put("display-name", displayName);
		}
		if (hasLore()) {
			map.put("lore", new ArrayList<>(lore));
		}
		if (!flags.isEmpty()) {
			List<String> names = new ArrayList<>();
			flags.forEach(flag -> names.add(flag.name()));
			map.put("ItemFlags", names);
		}
		if (!enchants.isEmpty()) {
			map.put("enchants", enchantMap(enchants));
		}
		if (custom != null && !custom.isEmpty()) {
			map.put("custom", custom.toMap());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public void load(Map<String, Object> map) {
		displayName = (String) map.get("display-name");
		setLore((List<String>) map.get("lore"));
		if (map.containsKey("ItemFlags")) {
			((List<String>) map.get("ItemFlags")).forEach(name -> flags.add(ItemFlag.valueOf(name)));
		}
		readEnchants(map.get("enchants"), enchants);
		custom = map.containsKey("custom") ? NBTTagCompound.fromMap((Map<?, ?>) map.get("custom")) : null;
	}

	static Map<String, Object> enchantMap(Map<Enchantment, Integer> enchantments) {
		Map<String, Object> out = new LinkedHashMap<>();
		enchantments.forEach((enchantment, level) -> out.put(enchantment.getName(), level));
		return out;
	}

	static void readEnchants(Object map, Map<Enchantment, Integer> into) {
		if (map instanceof Map) {
			((Map<?, ?>) map).forEach((name, level) -> into.put(Enchantment.getByName((String) name), ((Number) level).intValue()));
		}
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem copy = getClass().getDeclaredConstructor().newInstance();
			copy.load(serialize());
			return copy;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((CraftMetaItem) obj).serialize().equals(serialize());
	}

	@Override
	public int hashCode() {
		return serialize().hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + serialize();
	}
}

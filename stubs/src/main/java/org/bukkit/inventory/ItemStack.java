// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private CraftMetaItem meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	/** A copy of this item's meta, of the kind its type takes. */
	public ItemMeta getItemMeta() {
		return meta == null ? CraftMetaItem.forType(type) : meta.clone();
	}

	/**
	 * Always returns true, whereas Bukkit's setItemMeta returns false when the meta does not fit
	 * the item's type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : (CraftMetaItem) itemMeta.clone();
		return true;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		CraftMetaItem m = (CraftMetaItem) getItemMeta();
		m.getEnchants().put(enchantment, level);
		meta = m;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? new LinkedHashMap<>() : new LinkedHashMap<>(meta.getEnchants());
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ItemStack)) {
			return false;
		}
		ItemStack o = (ItemStack) obj;
		return type == o.type && amount == o.amount && durability == o.durability && hasItemMeta() == o.hasItemMeta()
				&& (!hasItemMeta() || meta.equals(o.meta));
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, hasItemMeta() ? meta.serialize() : null);
	}

	/** The form the configuration files hold. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		if (amount != 1) {
			map.put("amount", amount);
		}
		if (durability != 0) {
			map.put("damage", durability);
		}
		if (hasItemMeta()) {
			map.put("meta", meta.serialize());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		Material type = Material.valueOf((String) map.get("type"));
		int amount = map.containsKey("amount") ? ((Number) map.get("amount")).intValue() : 1;
		short damage = map.containsKey("damage") ? ((Number) map.get("damage")).shortValue() : 0;
		ItemStack stack = new ItemStack(type, amount, damage);
		if (map.containsKey("meta")) {
			CraftMetaItem m = CraftMetaItem.forType(type);
			m.load((Map<String, Object>) map.get("meta"));
			stack.meta = m;
		}
		return stack;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type.name() + " x " + amount + (hasItemMeta() ? ", " + meta.serialize() : "") + "}";
	}
}

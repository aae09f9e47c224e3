// Stand-in of the Minecraft 1.13.2 server (its own classes): only what the plug-in calls.
package net.minecraft.server.v1_13_R2;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftMetaItem;

/** The server's item: its tag holds the custom data beside the item's meta, as in the item's NBT. */
public final class ItemStack {
	private final Material type;
	private final int count;
	private final short damage;
	private CraftMetaItem meta;

	public ItemStack(Material type, int count, short damage, CraftMetaItem meta) {
		this.type = type;
		this.count = count;
		this.damage = damage;
		this.meta = meta;
	}

	public Material getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public short getDamage() {
		return damage;
	}

	public CraftMetaItem getMeta() {
		return meta;
	}

	/** An item with meta has a tag, as display name and lore live in it. */
	public boolean hasTag() {
		return meta != null;
	}

	public NBTTagCompound getTag() {
		return meta == null ? null : meta.getCustomTag();
	}

	public void setTag(NBTTagCompound tag) {
		if (meta == null) {
			meta = CraftMetaItem.forType(type);
		}
		meta.setCustomTag(tag);
	}
}

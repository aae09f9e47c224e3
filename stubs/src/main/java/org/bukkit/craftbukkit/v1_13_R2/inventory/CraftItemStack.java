// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
	private CraftItemStack() {
	}

	/**
	 * A null original throws here; CraftBukkit returns the empty stack for null or AIR.
	 */
	public static net.minecraft.server.v1_13_R2.ItemStack asNMSCopy(ItemStack original) {
		return new net.minecraft.server.v1_13_R2.ItemStack(original.getType(), original.getAmount(),
				original.getDurability(), original.hasItemMeta() ? (CraftMetaItem) original.getItemMeta() : null);
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_13_R2.ItemStack original) {
		ItemStack stack = new ItemStack(original.getType(), original.getCount(), original.getDamage());
		stack.setItemMeta(original.getMeta());
		return stack;
	}
}

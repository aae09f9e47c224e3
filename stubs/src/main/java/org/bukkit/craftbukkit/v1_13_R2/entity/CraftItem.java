// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.Entity;

import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A dropped item; its stack is the item's own, so changes to it show. */
public class CraftItem extends CraftEntity implements Item {
	private ItemStack stack;

	public CraftItem(CraftServer server, Entity entity) {
		super(server, entity);
	}

	@Override
	public ItemStack getItemStack() {
		// Null until set; CraftBukkit never returns null.
		return stack;
	}

	@Override
	public void setItemStack(ItemStack stack) {
		this.stack = stack.clone();
	}
}

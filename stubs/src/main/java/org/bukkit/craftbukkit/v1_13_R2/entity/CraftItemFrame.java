// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.Entity;

import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public class CraftItemFrame extends CraftEntity implements ItemFrame {
	private ItemStack item;

	public CraftItemFrame(CraftServer server, Entity entity) {
		super(server, entity);
	}

	@Override
	public ItemStack getItem() {
		return item == null ? null : item.clone();
	}

	@Override
	public void setItem(ItemStack item) {
		this.item = item == null ? null : item.clone();
	}

	@Override
	public boolean setFacingDirection(BlockFace face) {
		// Ignores the face here; CraftBukkit turns the frame.
		return true;
	}
}

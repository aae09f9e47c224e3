// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Entity {
	ItemStack getItem();

	void setItem(ItemStack item);

	boolean setFacingDirection(BlockFace face);
}

/*
 * When a player places a spawner while holding a spawner item, reads the item's NBT SpawnData
 * compound and sets the placed spawner's creature type from its "id" string. An item without a
 * tag, an empty SpawnData, or an id that matches no EntityType leaves the spawner as the server
 * placed it.
 */
package me.MaRu.nichtplugin2;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEventListener implements Listener{

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Block block = e.getBlock();
		Player p = e.getPlayer();
		
		if(block.getType().equals(Material.SPAWNER)) {
			if(p.getItemInHand() != null && p.getItemInHand().getType().equals(Material.SPAWNER)) {
				ItemStack stack = p.getItemInHand();
				// The tag is read from a server-side copy, so the held item itself is not changed.
				net.minecraft.server.v1_13_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(stack);
				if(nmsStack.hasTag()) {
					NBTTagCompound compound = nmsStack.getTag();
					NBTTagCompound spawnData = compound.getCompound("SpawnData");
					if(!(spawnData.isEmpty())) {
						// The spell writes the constant name, e.g. ZOMBIE; any other id is read as
						// an entity name such as minecraft:zombie, and an unknown one is left alone.
						String id = spawnData.getString("id");
						EntityType t;
						try {
							t = EntityType.valueOf(id.toUpperCase());
						} catch (IllegalArgumentException ex) {
							// valueOf throws for an unknown constant name, so the text after the
							// first ':' goes to fromName, e.g. "minecraft:zombie" becomes
							// "zombie". With no ':', indexOf gives -1 and the whole id is used.
							t = EntityType.fromName(id.substring(id.indexOf(':') + 1));
						}
						if(t != null) {
							// The block state is a snapshot, and only update() writes the new
							// spawned type back to the world block.
							CreatureSpawner spawner = (CreatureSpawner)block.getState();
							spawner.setSpawnedType(t);
							spawner.update();
						}
					}
				}	
			}
		}
	}	
}

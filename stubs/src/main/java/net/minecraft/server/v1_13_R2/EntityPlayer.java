// Stand-in of the Minecraft 1.13.2 server (its own classes): only what the plug-in calls.
package net.minecraft.server.v1_13_R2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Merchant;

/** A connected player, with what the server has shown them recorded in order. */
public class EntityPlayer extends EntityLiving {
	public final String name;
	public final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
	public boolean sneaking;
	public int expLevel, foodLevel = 20;
	public final Set<String> permissions = new HashSet<>();
	public Inventory openInventory;
	public Merchant openMerchant;
	public final List<String> messages = new ArrayList<>();
	/** Each title as "title|subtitle". */
	public final List<String> titles = new ArrayList<>();
	public final List<String> actionBars = new ArrayList<>();
	public final List<CraftWorld.PlayedSound> sounds = new ArrayList<>();

	public EntityPlayer(String name, UUID uniqueID, CraftWorld world, double x, double y, double z) {
		super(EntityType.PLAYER, uniqueID, world, x, y, z);
		this.name = name;
	}
}

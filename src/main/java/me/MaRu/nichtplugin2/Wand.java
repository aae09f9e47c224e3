/*
 * Builds the wand item: a stick named and lored with the owner, wood and core, then copied through
 * the server's NMS item so a wanddata NBT compound can be stored on it. That compound holds the
 * owner UUID and the enum names of wood and core. A missing core or wood falls back to NOTHING and
 * SWAMP.
 */
package me.MaRu.nichtplugin2;

import java.util.Arrays;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Wand {

	public static final String WAND_TAG = "§7Zauberstab";
	private Player owner;
	private final WandCore core;
	private final WoodType wood;

	public Wand(Player owner) {
		this.owner = owner;
		this.core = WandCore.NOTHING;
		this.wood = WoodType.SWAMP;
	}

	public Wand(Player owner, WandCore core, WoodType wood) {
		this.owner = owner;
		if (core != null) {
			this.core = core;
		} else {
			this.core = WandCore.NOTHING;
		}
		if (wood != null) {
			this.wood = wood;
		} else {
			this.wood = WoodType.SWAMP;
		}
	}

	public ItemStack getWand() {
		String ownerName = "§7???";
		String uuid = "???";
		// Without an owner, both the lore name and the stored UUID become question-mark
		// placeholders.
		if (owner != null) {
			ownerName = "§7" + owner.getName();
			uuid = owner.getUniqueId().toString();
		}

		ItemStack wand = new ItemStack(Material.STICK, 1);
		ItemMeta meta = wand.getItemMeta();
		meta.setLore(Arrays.asList(WAND_TAG, ownerName, "§7"
				+ this.wood.getWoodName(), "§7" + this.core.getCoreName()));
		meta.setDisplayName("§bZauberstab");
		wand.setItemMeta(meta);

		net.minecraft.server.v1_13_R2.ItemStack nmsStack = CraftItemStack
				.asNMSCopy(wand);
		NBTTagCompound compound = nmsStack.hasTag() ? nmsStack.getTag()
				: new NBTTagCompound();

		NBTTagCompound wanddata = new NBTTagCompound();

		wanddata.setString("playerUUID", uuid);
		wanddata.setString("wood", this.wood.name());
		wanddata.setString("core", this.core.name());

		compound.set("wanddata", wanddata);
		nmsStack.setTag(compound);
		// asNMSCopy worked on a copy, so the tagged stack must be copied back; returning the
		// earlier wand would lose the wanddata tag.
		wand = CraftItemStack.asBukkitCopy(nmsStack);
		return wand;
	}

	public WandCore getCore() {
		return this.core;
	}

	public WoodType getWoodType() {
		return this.wood;
	}
}

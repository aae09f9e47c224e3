// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_13_R2.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

/** A view of a connected player; what it shows the player is recorded on the handle. */
public class CraftPlayer extends CraftLivingEntity implements Player {
	public CraftPlayer(CraftServer server, EntityPlayer entity) {
		super(server, entity);
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) entity;
	}

	@Override
	public String getName() {
		return getHandle().name;
	}

	@Override
	public String getDisplayName() {
		return getHandle().name;
	}

	@Override
	public boolean isOnline() {
		return server.getPlayer(getUniqueId()) != null;
	}

	@Override
	public boolean isSneaking() {
		return getHandle().sneaking;
	}

	@Override
	public void setSneaking(boolean sneaking) {
		getHandle().sneaking = sneaking;
	}

	@Override
	public int getLevel() {
		return getHandle().expLevel;
	}

	@Override
	public void setLevel(int level) {
		getHandle().expLevel = level;
	}

	@Override
	public void setFoodLevel(int level) {
		getHandle().foodLevel = level;
	}

	@Override
	public boolean hasPermission(String name) {
		// Only names granted on the handle count; CraftBukkit also weighs operator status and
		// permission defaults.
		return getHandle().permissions.contains(name);
	}

	@Override
	public boolean hasPermission(Permission permission) {
		return hasPermission(permission.getName());
	}

	@Override
	public PlayerInventory getInventory() {
		return getHandle().inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return getInventory().getItemInMainHand();
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		getHandle().openInventory = inventory;
		return new InventoryView() {
		};
	}

	@Override
	public InventoryView openMerchant(Merchant merchant, boolean force) {
		closeInventory();
		getHandle().openMerchant = merchant;
		return new InventoryView() {
		};
	}

	@Override
	public void closeInventory() {
		Inventory open = getHandle().openInventory;
		getHandle().openInventory = null;
		getHandle().openMerchant = null;
		if (open != null) {
			server.getPluginManager().callEvent(new InventoryCloseEvent(this, open));
		}
	}

	@Override
	public void sendMessage(String message) {
		getHandle().messages.add(message);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Recorded on the handle instead of sent to a client.
		getHandle().sounds.add(new CraftWorld.PlayedSound(location, sound, volume, pitch));
	}

	/**
	 * Shows and records nothing, unlike CraftBukkit, which sends the particles to the player.
	 */
	@Override
	public void spawnParticle(Particle particle, Location location, int count) {
	}

	@Override
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		getHandle().titles.add(title + "|" + subtitle);
	}

	@Override
	public Player.Spigot spigot() {
		return new Player.Spigot() {
			@Override
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				(position == ChatMessageType.ACTION_BAR ? getHandle().actionBars : getHandle().messages)
						.add(BaseComponent.toLegacyText(components));
			}
		};
	}
}

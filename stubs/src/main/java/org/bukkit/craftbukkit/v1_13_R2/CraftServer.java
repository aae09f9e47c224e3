// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_13_R2.block.CraftBlockData;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftMerchant;
import org.bukkit.craftbukkit.v1_13_R2.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The host: the worlds "world" and "world_nether", the players who joined, the plug-in's recipes,
 * and the ticks it is advanced by.
 */
public class CraftServer implements Server {
	private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
	private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
	private final SimplePluginManager pluginManager = new SimplePluginManager();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final List<Recipe> recipes = new ArrayList<>();

	public CraftServer() {
		Bukkit.setServer(this);
		worlds.put("world", new CraftWorld(this, "world"));
		worlds.put("world_nether", new CraftWorld(this, "world_nether"));
	}

	@Override
	public CraftWorld getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// A copy is taken, so a collection a caller holds does not show later joins or quits,
		// unlike CraftBukkit's live unmodifiable view.
		return Collections.unmodifiableList(new ArrayList<>(players.values()));
	}

	@Override
	public Player getPlayer(UUID id) {
		return players.get(id);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CraftScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		// Every recipe is kept and true returned, whereas CraftBukkit returns false for a recipe
		// kind it cannot convert.
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipes() {
		return new ArrayList<>(recipes);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		// The owner is dropped here, while CraftBukkit keeps it as the inventory's holder.
		return new CraftInventory(title, type.getDefaultSize());
	}

	@Override
	public Merchant createMerchant(String title) {
		return new CraftMerchant(title);
	}

	@Override
	public BlockData createBlockData(String data) {
		return CraftBlockData.parse(data);
	}

	/** Loads the plug-in named by plugin.yml on the class path and enables it. */
	public JavaPlugin startPlugin() {
		JavaPlugin plugin = new JavaPluginLoader(this).loadPlugin();
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public CraftPlayer join(String name, UUID id, Location location) {
		EntityPlayer handle = new EntityPlayer(name, id, (CraftWorld) location.getWorld(), location.getX(),
				location.getY(), location.getZ());
		handle.yaw = location.getYaw();
		handle.pitch = location.getPitch();
		CraftPlayer player = new CraftPlayer(this, handle);
		players.put(id, player);
		handle.world.addEntity(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getUniqueId());
		player.remove();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.mainThreadHeartbeat();
		}
	}

	/** Puts the nine items in the crafting grid and shows the result of the recipe they match. */
	public CraftInventoryCrafting prepareCraft(ItemStack... grid) {
		Recipe match = null;
		for (Recipe recipe : recipes) {
			if (matches(recipe, grid)) {
				match = recipe;
				break;
			}
		}
		CraftInventoryCrafting inventory = new CraftInventoryCrafting(grid, match);
		inventory.setResult(match == null ? null : match.getResult());
		pluginManager.callEvent(new PrepareItemCraftEvent(inventory));
		return inventory;
	}

	/** Takes the result: fires CraftItemEvent, then takes one item from each grid slot. */
	public ItemStack craft(CraftInventoryCrafting inventory) {
		ItemStack result = inventory.getResult();
		if (result == null) {
			return null;
		}
		CraftItemEvent event = new CraftItemEvent(inventory.getRecipe(), inventory);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return null;
		}
		ItemStack[] matrix = inventory.getMatrix();
		for (ItemStack stack : matrix) {
			if (stack != null) {
				stack.setAmount(stack.getAmount() - 1);
			}
		}
		inventory.setMatrix(matrix);
		return result;
	}

	private static Material typeAt(ItemStack[] grid, int index) {
		return index < grid.length && grid[index] != null ? grid[index].getType() : null;
	}

	private static boolean matches(Recipe recipe, ItemStack[] grid) {
		if (recipe instanceof ShapelessRecipe) {
			List<Material> wanted = ((ShapelessRecipe) recipe).getIngredientList();
			for (int i = 0; i < 9; i++) {
				if (typeAt(grid, i) != null && !wanted.remove(typeAt(grid, i))) {
					return false;
				}
			}
			return wanted.isEmpty();
		}
		if (!(recipe instanceof ShapedRecipe)) {
			return false;
		}
		String[] shape = ((ShapedRecipe) recipe).getShape();
		Map<Character, Material> ingredients = ((ShapedRecipe) recipe).getIngredientMap();
		int height = shape.length, width = shape[0].length();
		// Each placement of the shape in the 3x3 grid is tried, e.g. six for a shape two wide and
		// one high, with every cell outside it empty; only the shape as written counts, while the
		// server also matches it mirrored left to right.
		for (int top = 0; top + height <= 3; top++) {
			for (int left = 0; left + width <= 3; left++) {
				boolean all = true;
				for (int i = 0; i < 9 && all; i++) {
					int row = i / 3 - top, column = i % 3 - left;
					boolean inside = row >= 0 && row < height && column >= 0 && column < width;
					all = typeAt(grid, i) == (inside ? ingredients.get(shape[row].charAt(column)) : null);
				}
				if (all) {
					return true;
				}
			}
		}
		return false;
	}
}
